package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Casting humidify", priority = 105, blocking = true)
public class CastHumidify extends WaterskinTask {
    private static int[] numbers;
    
    @Override
    public boolean runTask() {
        if (!this.config.humidify()) {
            return CastHumidify.numbers[0] != 0;
        }
        final SpellBook.Lunar humidify = SpellBook.Lunar.HUMIDIFY;
        if (!humidify.canCast()) {
            return CastHumidify.numbers[0] != 0;
        }
        if (Players.getLocal().isAnimating()) {
            return CastHumidify.numbers[1] != 0;
        }
        Magic.cast(humidify, CastHumidify.numbers[1], CastHumidify.numbers[1] != 0);
        return CastHumidify.numbers[1] != 0;
    }

    static {
        initNumbers();
    }
    
    @Inject
    protected CastHumidify(final SquireMinerConfig squireMinerConfig) {
        super(squireMinerConfig);
    }
    
    private static void initNumbers() {
        (numbers = new int[2])[0] = (0xBA ^ 0x97) & ~(0xB3 ^ 0x9C);
        CastHumidify.numbers[1] = " ".length();
    }
    
}
