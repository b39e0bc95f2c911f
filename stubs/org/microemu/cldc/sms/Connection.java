// Billing stand-in: the shop buys by SMS, and MicroEmulator opens "sms://" URLs through this class.
// No message leaves the machine and every purchase is refused (unpaid), so nothing is granted.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        return this;
    }

    public Message newMessage(String type) {
        return new TextMessage() {
            public void setPayloadText(String text) {
            }
        };
    }

    public void send(Message message) throws IOException {
        throw new IOException("unpaid: the billing service is not available");
    }

    public void close() {
    }
}
