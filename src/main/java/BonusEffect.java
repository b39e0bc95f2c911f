/**
 * Applies one pickup to the owner's game: the constructor fixes a type code, and apply() either
 * adds lives or ammo or starts the shield or mirror timer, marking the matching weaponOwned slot.
 * A type outside 0 to 6 changes nothing.
 */
final class BonusEffect {

    private SpaceWar owner;
    private int type = -1;

    public BonusEffect(SpaceWar owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * Counts add on each call, so pickups stack, while the shield and mirror timers are reset to
     * 600 and 400 rather than extended.
     */
    final void apply() {
        switch (this.type) {
        case 0:
            this.owner.game.lives += 5;
            break;
        case 1:
            this.owner.game.shieldTime = 600;
            this.owner.game.weaponOwned[4] = 1;
            // Shield and mirror each claim their own slot and clear the other, but a negative value
            // in the other slot is kept.
            if (this.owner.game.weaponOwned[5] >= 0) {
                this.owner.game.weaponOwned[5] = 0;
            }
            break;
        case 2:
            this.owner.game.mirrorTime = 400;
            this.owner.game.weaponOwned[5] = 1;
            if (this.owner.game.weaponOwned[4] >= 0) {
                this.owner.game.weaponOwned[4] = 0;
            }
            break;
        case 3:
            this.owner.game.bulletsLeft += 5;
            break;
        case 4:
            this.owner.game.missilesLeft++;
            break;
        case 5:
            this.owner.game.heavyLeft += 200;
            this.owner.game.weaponOwned[1] = 1;
            // Heavy ammo takes slot 1 and always clears slot 0, even if it is negative.
            this.owner.game.weaponOwned[0] = 0;
            break;
        case 6:
            this.owner.game.plasmaLeft += 40;
            // Plasma marks slot 3 but clears no other slot.
            this.owner.game.weaponOwned[3] = 1;
        }

    }

}
