// Stand-in for Minecraft's ServerPlayer: an id, a level and a position that the host moves.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;

public class ServerPlayer {
    private final UUID uuid = UUID.randomUUID();
    private final ServerLevel level;
    private double x, y, z;

    public ServerPlayer(ServerLevel level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID getUUID() {
        return uuid;
    }

    public ServerLevel serverLevel() {
        return level;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }
}
