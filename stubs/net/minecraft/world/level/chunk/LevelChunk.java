// Stand-in for Minecraft's LevelChunk: a 16x16 column that records whether it needs saving.
package net.minecraft.world.level.chunk;

public class LevelChunk {
    private boolean unsaved;

    public void setUnsaved(boolean unsaved) {
        this.unsaved = unsaved;
    }

    public boolean isUnsaved() {
        return unsaved;
    }
}
