/*
 * Forwards each Test button press to the owning frame's submitRequest, which reads the input
 * fields and runs one test.
 */
package Dalviria;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ButtonActionListener implements ActionListener {

    private HandshakeFrame owner = null;

    ButtonActionListener(HandshakeFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.submitRequest();
    }
}
