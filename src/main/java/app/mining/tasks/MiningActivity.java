/*
 * Choices for the config's activity setting. Each task checks the setting against its own value
 * before acting.
 */
package app.mining.tasks;

public enum MiningActivity {
    MOTHERLODE_MINE,
    SANDSTONE,
    GRANITE,
    ESSENCE,
    DAEYALT,
    AMETHYST,
    GUILD_IRON,
    VOLCANIC_ASH,
    SUPERHEAT_MINE,
    BONE_SHARDS,
    GEM_ROCKS
}
