final class Blinker extends Sprite2
{

    /** Ticks toward the next frame (the frame advances every second tick). */
    private int animTick;

    /**
     * The four int arguments are not used. Sprite id, type and health are always 8.
     */
    public Blinker(int i, int j, int k, int l, SpaceWar obj) {
        super();
        sizeIndex = 8;
        type = 8;
        health = 8;
        weaponType = 0;
        app = obj;
        links = new int[1];
        links[0] = -1;
        delay = new int[1];
    }

    // advances the animation frame every second tick
    public final void update() {
        animTick++;
        if (animTick == 2)
        {
            animTick = 0;
            // The frame wraps to 0 after maxFrame(spriteId).
            frame = ((frame + 1) % (maxFrame(sizeIndex) + 1));
        }
    }
}
