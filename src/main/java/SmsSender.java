/*
 * Sends one text message through a Wireless Messaging API connection to the number in address,
 * then calls apply() on the BonusEffect and wakes a thread waiting on its monitor. run() blocks
 * during the send; any exception ends it quietly, skipping apply and notify, and the finally block
 * closes the connection if it was opened.
 */
import java.io.IOException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class SmsSender implements Runnable {
    private BonusEffect listener;
    private MessageConnection con;
    private TextMessage textMessage = null;
    private String address;
    private String message;

    public SmsSender(String message, String address, BonusEffect bonuseffect) {
        this.con = null;
        this.listener = bonuseffect;
        this.message = message;
        this.address = address;
    }

    public final void run() {
        try {
            con = (MessageConnection) Connector.open(new StringBuffer().append("sms://").append(address).toString());
            textMessage = (TextMessage) con.newMessage("text");
            TextMessage textmessage = textMessage;
            String string = message;
            textmessage.setPayloadText(string);
            con.send(textMessage);
            if (listener != null) {
                listener.apply();
                // notify must run while holding the listener's monitor, otherwise it throws
                // IllegalMonitorStateException.
                synchronized (listener) {
                    listener.notify();
                }
            }
            con.close();
        }
        catch (Exception ioexception) {
            // the connection is closed in the finally block
        }
        finally {
            try {
                if (con != null) {
                    con.close();
                }
            }
            catch (IOException e) {
                // ignored, nothing left to release
            }
        }
    }
}
