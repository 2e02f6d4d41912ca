package com.dorvolio.doucitybusiness.printing;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Parcel;

import com.dorvolio.doucitybusiness.AppRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * The receipt printer under Robolectric's Bluetooth shadows: a bonded device of major class IMAGING. Its
 * socket (the shadows keep one for all devices) is read by a thread that plays the printer: it keeps the
 * bytes it gets and answers the ESC status query as an ESC printer that is online.
 */
public class BluetoothPrinter {

    public static final String ADDRESS = "00:11:22:33:44:55";
    /** Bluetooth class: major IMAGING, minor printer. */
    public static final int PRINTER_CLASS = 0x0680;
    /** DLE EOT 2, the ESC printer's status query. */
    private static final byte[] ESC_STATUS_QUERY = {0x10, 0x04, 0x02};

    public final BluetoothDevice device = device(ADDRESS, "GP-58", PRINTER_CLASS, BluetoothDevice.BOND_BONDED);
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public static BluetoothDevice device(String address, String name, int deviceClass, int bondState) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(bondState);
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(deviceClass);
        parcel.setDataPosition(0);
        shadowOf(device).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        return device;
    }

    /** The phone's Bluetooth, on or off, paired with this printer and the other devices given; the printer is on. */
    public BluetoothPrinter pair(boolean bluetoothOn, BluetoothDevice... others) {
        HashSet<BluetoothDevice> bonded = new HashSet<>(Arrays.asList(others));
        bonded.add(device);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        Thread printer = new Thread(this::run, "printer");
        printer.setDaemon(true);
        printer.start();
        return this;
    }

    private void run() {
        InputStream in = shadowOf(socket()).getOutputStreamSink();
        OutputStream out = shadowOf(socket()).getInputStreamFeeder();
        try {
            for (int b = in.read(); b >= 0; b = in.read()) {
                synchronized (received) {
                    received.write(b);
                }
                if (endsWith(bytes(), ESC_STATUS_QUERY)) {
                    out.write(0x12);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the test is over
        }
    }

    public BluetoothSocket socket() {
        try {
            return device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private byte[] bytes() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    private static boolean endsWith(byte[] bytes, byte[] end) {
        return bytes.length >= end.length && Arrays.equals(Arrays.copyOfRange(bytes, bytes.length - end.length, bytes.length), end);
    }

    /** Lets the app run until the bytes it sent to the printer end with these, and returns all it sent since the last call. */
    public byte[] receiveUntil(AppRunner app, byte[] end) {
        app.waitUntil(() -> endsWith(bytes(), end), "bytes to the printer ending with " + Arrays.toString(end));
        synchronized (received) {
            byte[] bytes = received.toByteArray();
            received.reset();
            return bytes;
        }
    }

    /** Lets the app run until it has found the printer online and speaking ESC. */
    public void waitForConnection(AppRunner app) {
        app.waitUntil(() -> DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null
                && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()
                && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getCurrentPrinterCommand() == PrinterCommand.ESC, "the printer connected with ESC");
    }
}
