/*
 * Draws a fixed 150 by 44 overlay box showing the plug-in's run time and mine count. Both values
 * are read from SquireMiner on every render.
 */
package gg.normetro.mining.overlay;

import com.google.inject.Inject;

import gg.normetro.mining.SquireMiner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.time.Duration;
import java.time.Instant;

import net.runelite.client.ui.overlay.Overlay;

public class MiningInfoBox extends Overlay {
    private static final int WIDTH = 150;
    private static final int HEIGHT = 44;

    private final SquireMiner plugin;

    @Inject
    public MiningInfoBox(SquireMiner plugin) {
        this.plugin = plugin;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Time elapsed since the plug-in's start. For 3725 seconds the format prints 1:02:05:
        // hours are unbounded, and minutes and seconds are zero-padded to two digits.
        Duration runTime = Duration.between(plugin.getStarted(), Instant.now());
        graphics.setColor(new Color(0, 0, 0, 160));
        graphics.fillRect(0, 0, WIDTH, HEIGHT);
        graphics.setColor(Color.WHITE);
        graphics.drawString(String.format("Run time: %d:%02d:%02d", runTime.toHours(), runTime.toMinutesPart(),
                runTime.toSecondsPart()), 6, 17);
        graphics.drawString("Mined: " + plugin.getMineCount(), 6, 35);
        return new Dimension(WIDTH, HEIGHT);
    }
}
