package gg.normetro.mining;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.unethicalite.client.StandInClient;

/**
 * Plays scenario lines on the stand-in client and returns what it printed.
 */
public final class Scenario {
    public static final String PLUGIN = "plugin gg.normetro.mining.SquireMiner";

    private Scenario() {
    }

    /** Something done on the stand-in client while its printing is caught. */
    public interface Step {
        void run() throws Exception;
    }

    public static String play(StandInClient client, String... lines) throws Exception {
        return printed(() -> {
            for (String line : lines) {
                client.line(line);
            }
        });
    }

    public static String printed(Step step) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            step.run();
        } finally {
            System.setOut(console);
        }
        return printed.toString();
    }
}
