/*
 * Runnable that builds a new verification window and makes it visible when run.
 */
package verification;

final class MainVerificationLauncher implements Runnable {
    @Override
    public final void run() {
        new MainVerification().setVisible(true);
    }
}
