/**
 * Drifting cloud sprite that waits out delay[0], then each tick sets a heading from its kind
 * (fixed 8, 11 or 5 for kinds 0, 2 and 3), steps through Sprite2.move at getSpeed pixels per tick
 * and advances its frame.
 */
final class Cloud extends Sprite2 {

    public Cloud(int spriteId, int j, int k, int cloudKind, SpaceWar game) {
        super();
        sizeIndex = spriteId;
        type = 7;
        health = 12;
        kind = cloudKind;
        app = game;
        links = new int[1];
        links[0] = -1;
        delay = new int[1];
    }

    public final void updateAnimation() {
        // While delay[0] is above zero, each tick only counts it down, so the cloud neither moves
        // nor animates.
        if (delay[0] == 0) {
            switch(kind) {
            default:
                break;

            case 0:
                angle = 8;
                break;

            case 1:
                // Kind 1 mirrors its heading left-right (angle becomes 16 minus angle, e.g. 5
                // becomes 11) each time cycleTick reaches half the frame height, then restarts
                // that count.
                if (cycleTick == getFrameHeight(sizeIndex) / 2) {
                    angle = 16 - angle;
                    cycleTick = 0;
                }
                break;

            case 2:
                angle = 11;
                break;

            case 3:
                angle = 5;
                break;
            }
            move();
            cycleTick++;
            subTick++;
            // The frame advances every second tick and wraps to 0 after lastFrame(sizeIndex).
            if (subTick == 2) {
                frame++;
                if (frame > lastFrame(sizeIndex))
                {
                    frame = 0;
                }
                subTick = 0;
            }
        } else {
            delay[0]--;
        }
    }

    public final int getSpeed() {
        // Sprite id 7 moves at half the speed of the other cloud sprites.
        return sizeIndex == 7 ? 2 : 4;
    }
}
