/*
 * Runs one animated effect whose kind picks its image and how it ends. The constructor places
 * kinds 1, 2 and 7 at the center of the host or one of its guns, or of the anchor when there is no
 * host. Each update call repositions the effect by kind, checks its end condition and moves the
 * frame on every second call. When it ends it sets finished and game.game.effectsDirty. Kind 2
 * chains from gun to gun through game.game.addEffect, and two static fields shared by every
 * instance stop the chain. getImage and getFrameOffsetX give the sprite sheet and the offset of
 * the current frame for drawing.
 */
import javax.microedition.lcdui.Image;

/**
 * Animated effect that is centered on a host Sprite2 or, when there is no host, on an anchor Drone.
 * The kind selects the image and the condition that ends the effect.
 */
public final class Sprite3 {
    /**
     * Kinds 1 and 2 share one image, and a kind outside 0 to 7 keeps 0.
     */
    private int imageId = 0;
    private int posX = 0, posY = 0;
    private int tickCount = 0;
    private int frame = 0;
    public int kind = 0;
    public boolean finished = false;
    private SpaceWar game;
    /**
     * A value of zero or more is a gun index on the host; a negative value centers the effect on
     * the host's body.
     */
    public int target = 0;
    private Sprite2 host = null;
    private Drone anchor = null;
    /**
     * These statics remember which gun started a kind 2 chain, so they are shared across all
     * hosts.
     */
    private static int lockedTarget = -1;
    private static int lockState = 0;

    Sprite3(int x, int y, int kind, int target, Sprite2 host, Drone anchor, SpaceWar game) {
        posX = x;
        posY = y;
        this.kind = kind;
        tickCount = 0;
        frame = 0;
        this.target = target;
        if (host != null) {
            this.host = host;
        }
        if (anchor != null) {
            this.anchor = anchor;
        }
        this.game = game;
        switch (kind) {
            case 0:
                imageId = -50;
                break;
            case 1:
                imageId = -51;
                break;
            case 2:
                imageId = -51;
                break;
            case 3:
                imageId = -54;
                break;
            case 4:
                imageId = -56;
                break;
            case 5:
                imageId = -57;
                break;
            case 6:
                imageId = -58;
                break;
            case 7:
                imageId = -59;
                break;
        }

        if (kind == 1 || kind == 2 || kind == 7) {
            // Chain trace on a host with a count of 3: gun 0 locks and sets the state to 1; guns 1
            // and 2 pass unchanged; reaching gun 0 again turns the target into -1 and clears the
            // lock, and that last effect marks the host dead.
            if (kind == 2) {
                if (lockedTarget == -1) {
                    lockedTarget = this.target;
                }
                if (this.target == lockedTarget && lockState == 0) {
                    lockState = 1;
                } else if (this.target == lockedTarget) {
                    this.target = -1;
                    lockedTarget = -1;
                    lockState = 0;
                }
            }

            // The host wins over the anchor, so the anchor is read only when host is null.
            if (host != null) {
                // center on the host
                posX = ((host.getX() + host.getWidth(host.sizeIndex) / 2) - MathUtil.frameWidth(imageId) / 2);
                posY = ((host.getY() + host.getHeight(host.sizeIndex) / 2) - MathUtil.frameHeight(imageId) / 2);
                // center on the given gun
                if (this.target >= 0) {
                    // The target indexes frames, so it must be below the host's gun
                    // count.
                    posX = ((host.getAttachX(target) + host.getWidth(host.frames[target]) / 2) - MathUtil.frameWidth(imageId) / 2);
                    posY = ((host.getAttachY(target) + host.getHeight(host.frames[target]) / 2) - MathUtil.frameHeight(imageId) / 2);
                }
            } else // host = null
            {
                posX = (anchor.getX() + anchor.getWidth() / 2) - MathUtil.frameWidth(imageId) / 2;
                posY = (anchor.getY() + anchor.getHeight() / 2) - MathUtil.frameHeight(imageId) / 2;
            }
        }
    }

    /**
     * This reference supplies the timers, the dirty flag, addEffect and the sprite bank.
     */
    public final void setGame(SpaceWar game) {
        this.game = game;
    }

    public final void update() {
        tickCount++;
        switch (kind) {
            case 0:
                if (frame == 1) {
                    finished = true;
                    game.game.effectsDirty = true;
                }
                break;
            case 1:
            case 7:
                // Kinds 1 and 7 follow the host only while its health is not 0, then stay at their
                // last position until their frames run out.
                if (host != null) {
                    if (host.health != 0) {
                        posX = (host.getX() + host.getWidth(host.sizeIndex) / 2) - MathUtil.frameWidth(imageId) / 2;
                        posY = (host.getY() + host.getHeight(host.sizeIndex) / 2) - MathUtil.frameHeight(imageId) / 2;
                        // center on the given gun
                        if (target >= 0) {
                            posX = ((host.getAttachX(target) + host.getWidth(host.frames[target]) / 2) - MathUtil.frameWidth(imageId) / 2);
                            posY = ((host.getAttachY(target) + host.getHeight(host.frames[target]) / 2) - MathUtil.frameHeight(imageId) / 2);
                        }
                    }
                } else { // host = null
                    posX = (anchor.getX() + anchor.getWidth() / 2) - MathUtil.frameWidth(imageId) / 2;
                    posY = (anchor.getY() + anchor.getHeight() / 2) - MathUtil.frameHeight(imageId) / 2;
                }
                // The check runs before this call moves the frame on, so the effect ends on the
                // call after the last frame is reached.
                if (frame == MathUtil.lastFrame(imageId)) {
                    finished = true;
                    game.game.effectsDirty = true;
                }
                break;
            case 2:
                // Kind 2 always reads the host and has no anchor fallback.
                posX = (host.getX() + host.getWidth(host.sizeIndex) / 2) - MathUtil.frameWidth(imageId) / 2;
                posY = (host.getY() + host.getHeight(host.sizeIndex) / 2) - MathUtil.frameHeight(imageId) / 2;
                // center on the given gun
                if (target >= 0) {
                    posX = ((host.getAttachX(target) + host.getWidth(host.frames[target]) / 2) - MathUtil.frameWidth(imageId) / 2);
                    posY = ((host.getAttachY(target) + host.getHeight(host.frames[target]) / 2) - MathUtil.frameHeight(imageId) / 2);
                }
                // Kind 2 never wraps its frames, so on the last frame it ends and either starts
                // the next gun's effect or kills the host.
                if (frame == MathUtil.lastFrame(imageId)) {
                    finished = true;
                    game.game.effectsDirty = true;
                    // A target of -1 ends the chain and marks the host dead.
                    if (target != -1) {
                        // chain the effect on to the next gun
                        game.game.addEffect(posX, posY, 2, (target + 1) % host.count, host, null);
                    } else {
                        host.dead = true;
                        System.out.println("da vao roi day");
                    }
                }
                break;
            case 3:
                posX = (host.getX() + host.getWidth(host.sizeIndex) / 2) - MathUtil.frameWidth(imageId) / 2;
                posY = (host.getY() + host.getHeight(host.sizeIndex) / 2) - MathUtil.frameHeight(imageId) / 2;
                // Kinds 3 and 4 last only while the game's slow or shock timer is not 0.
                if (game.game.slowTime == 0) {
                    finished = true;
                    game.game.effectsDirty = true;
                }
                break;
            case 4:
                posX = (host.getX() + host.getWidth(host.sizeIndex) / 2) - MathUtil.frameWidth(imageId) / 2;
                posY = (host.getY() + host.getHeight(host.sizeIndex) / 2) - MathUtil.frameHeight(imageId) / 2;
                if (game.game.shockTime == 0) {
                    finished = true;
                    game.game.effectsDirty = true;
                }
                break;
            case 5:
                if (host == null) {
                    System.out.println("NULL");
                }
                posX = (host.getX() + host.getWidth(host.sizeIndex) / 2) - MathUtil.frameWidth(imageId) / 2;
                posY = (host.getY() + host.getHeight(host.sizeIndex) / 2) - MathUtil.frameHeight(imageId) / 2;
                // Kinds 5 and 6 never set finished here; when their timer runs out they set slot 4
                // or 5 of weaponOwned to -1 and keep following the host.
                if (game.game.shieldTime <= 0)
                {
                    game.game.weaponOwned[4] = -1;
                }
                break;
            case 6:
                posX = (host.getX() + host.getWidth(host.sizeIndex) / 2) - MathUtil.frameWidth(imageId) / 2;
                posY = (host.getY() + host.getHeight(host.sizeIndex) / 2) - MathUtil.frameHeight(imageId) / 2;
                if (game.game.mirrorTime <= 0) {
                    game.game.weaponOwned[5] = -1;
                }
                break;
        }

        // Kind 0 reaches frame 1 on its second call, so it ends on its third call.
        if (tickCount % 2 == 0) {
            frame++;
        }

        // loop the frames, except for kind 2
        if (kind != 2 && frame > MathUtil.lastFrame(imageId)) {
            // Every kind except 2 loops back to the first frame.
            frame = 0;
        }
    }

    // get current width
    public final int getWidth() {
        return MathUtil.frameWidth(imageId);
    }

    // get current height
    public final int getHeight() {
        return MathUtil.frameHeight(imageId);
    }

    // get png
    public final Image getImage() {
        return game.game.spriteBank.getImage(imageId);
    }

    // get frame*width
    public final int getFrameOffsetX() {
        // The frame's offset in the sheet: frame 3 with a width of 20 gives 60.
        return frame * MathUtil.frameWidth(imageId);
    }

    public final int getPosX() {
        return posX;
    }

    public final int getPosY() {
        return posY;
    }
}
