// Stand-in for the game's Player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final FoodData foodData = new FoodData();

    public Player(Level level, UUID uuid) {
        super(level, uuid, 20.0f);
    }

    public FoodData getFoodData() {
        return foodData;
    }
}
