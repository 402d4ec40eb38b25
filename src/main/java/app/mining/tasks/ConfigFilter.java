package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.mining.SquireMinerConfig;

public class ConfigFilter {
    private final SquireMinerConfig config;

    @Inject
    public ConfigFilter(SquireMinerConfig config) {
        this.config = config;
    }

    public boolean accepts(Object key, int value) {
        return false;
    }
}
