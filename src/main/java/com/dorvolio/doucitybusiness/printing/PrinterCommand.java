package com.dorvolio.doucitybusiness.printing;

/**
 * 打印机指令集
 */
public enum PrinterCommand {
    ESC,
    TSC,
    CPCL
}
