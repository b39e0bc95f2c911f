final class Blinker extends Sprite2
{

    /**
     * The four int arguments are not used. Sprite id, health and damage are always 8.
     */
    public Blinker(int i, int j, int k, int l, SpaceWar obj) {
        super();
        spriteId = 8;
        health = 8;
        damage = 8;
        weaponType = 0;
        midlet = obj;
        gunTarget = new int[1];
        gunTarget[0] = -1;
        fireDelay = new int[1];
    }

    // advances the animation frame every second tick
    public final void update() {
        animTick++;
        if (animTick == 2)
        {
            animTick = 0;
            // The frame wraps to 0 after maxFrame(spriteId).
            frame = ((frame + 1) % (maxFrame(spriteId) + 1));
        }
    }
}
