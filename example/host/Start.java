/*
 * Runs the play test through JUnitCore from main, so Robolectric's runner sets up Android and the
 * example can run as a plain program with exit code 0 or 1. play starts the backend, applies the
 * -Dbackend flags, stocks the stores and starts the Host. It prints the first screen, then echoes
 * each script line after "> " with that line's output. A failing line prints "! " and its cause,
 * and the script goes on; the backend is stopped at the end.
 */
package host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * The start example: Robolectric builds the application, the providers and MainActivity from the manifest,
 * the backend stand-in starts (set up by the system property {@code backend}), and the game's script is played,
 * one line at a time, from the file named by the system property {@code script} or from standard input. Every
 * UnitySendMessage is printed, and after each line the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Start {

    public static void main(String[] args) {
        // Running through JUnit lets the Robolectric runner and @Config build the Android
        // environment before play().
        Result result = new JUnitCore().run(Start.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        backend.Backend.start();
        // the operator's set-up of the backend: -Dbackend=update,notice,popups,wp (a comma list, empty by default)
        for (String on : System.getProperty("backend", "").split(",")) {
            switch (on.trim()) {
                case "update": backend.Backend.update = true; break;
                case "notice": backend.Backend.notice = true; break;
                case "popups": backend.Backend.popups = true; break;
                case "wp": backend.Backend.showTrPmFlag = 1; break;
                case "": break;
                default: throw new IllegalArgumentException("-Dbackend: unknown " + on);
            }
        }
        try {
            // The catalogues are filled before the Host starts, so the SDK finds the products from
            // its first query.
            Host.stockStores();
            Host host = Host.start();
            System.out.print(host.screen());
            String script = System.getProperty("script", "");
            try (BufferedReader in = new BufferedReader(script.isEmpty()
                    ? new InputStreamReader(System.in) : new FileReader(script))) {
                String line;
                while ((line = in.readLine()) != null) {
                    // Skips blank and comment lines before echoing, so they leave no "> " line.
                    if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                        continue;
                    }
                    System.out.println("> " + line);
                    try {
                        System.out.print(host.run(line));
                    } catch (Exception e) {
                        // Unwraps the InvocationTargetException of a reflective bridge call to
                        // show the method's own exception; an exception with no cause is shown as
                        // it is.
                        Throwable cause = e.getCause() != null ? e.getCause() : e;
                        System.out.println("! " + cause);
                    }
                }
            }
        } finally {
            // Runs whether the script succeeds or throws.
            backend.Backend.stop();
        }
    }
}
