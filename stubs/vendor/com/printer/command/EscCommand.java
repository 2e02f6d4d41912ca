// Stand-in for the Gprinter SDK class com.printer.command.EscCommand (the printer SDK jar is not
// served). Builds ESC/POS command bytes; only the members the app calls.
package com.printer.command;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class EscCommand {

    public enum JUSTIFICATION {
        LEFT(0), CENTER(1), RIGHT(2);

        private final int value;

        JUSTIFICATION(int value) {
            this.value = value;
        }
    }

    public enum FONT {
        FONTA(0), FONTB(1);

        private final int value;

        FONT(int value) {
            this.value = value;
        }
    }

    public enum ENABLE {
        OFF, ON
    }

    private final Vector<Byte> command = new Vector<Byte>();

    public EscCommand() {
    }

    private void add(byte[] bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    /**
     * ESC @
     */
    public void addInitializePrinter() {
        add(new byte[]{0x1b, 0x40});
    }

    /**
     * ESC d n: print and feed n lines
     */
    public void addPrintAndFeedLines(byte n) {
        add(new byte[]{0x1b, 0x64, n});
    }

    /**
     * ESC a n
     */
    public void addSelectJustification(JUSTIFICATION justification) {
        add(new byte[]{0x1b, 0x61, (byte) justification.value});
    }

    /**
     * ESC ! n: font B = bit 0, emphasized = bit 3, double height = bit 4, double width = bit 5,
     * underline = bit 7
     */
    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight, ENABLE doubleWidth, ENABLE underline) {
        int n = font.value;
        if (emphasized == ENABLE.ON) {
            n |= 0x08;
        }
        if (doubleHeight == ENABLE.ON) {
            n |= 0x10;
        }
        if (doubleWidth == ENABLE.ON) {
            n |= 0x20;
        }
        if (underline == ENABLE.ON) {
            n |= 0x80;
        }
        add(new byte[]{0x1b, 0x21, (byte) n});
    }

    /**
     * Text in the printer's GBK code page.
     */
    public void addText(String text) {
        try {
            add(text.getBytes("GBK"));
        } catch (UnsupportedEncodingException e) {
            add(text.getBytes());
        }
    }

    /**
     * LF
     */
    public void addPrintAndLineFeed() {
        add(new byte[]{0x0a});
    }

    public void addUserCommand(byte[] bytes) {
        add(bytes);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
