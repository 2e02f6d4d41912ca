/*
 * Three printer command sets, each holding the status-query bytes given to its constant;
 * getStatusQuery returns that same array on every call, and the set whose query the printer
 * answers is the one used.
 */
package com.dorvolio.doucitybusiness.printing;

/**
 * 打印机指令集，各带一条状态查询指令；连接后打印机应答哪条查询，就使用哪种指令集
 */
public enum PrinterCommand {
    /**
     * 票据打印机，DLE EOT 2：查询脱机状态
     */
    ESC(new byte[]{0x10, 0x04, 0x02}),
    /**
     * 标签打印机，ESC ! ?：查询状态
     */
    TSC(new byte[]{0x1b, 0x21, 0x3f}),
    /**
     * 便携打印机，ESC h：查询状态
     */
    CPCL(new byte[]{0x1b, 0x68});

    private final byte[] statusQuery;

    PrinterCommand(byte[] statusQuery) {
        this.statusQuery = statusQuery;
    }

    public byte[] getStatusQuery() {
        return statusQuery;
    }
}
