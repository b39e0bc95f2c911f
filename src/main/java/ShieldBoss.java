/**
 * Declares five parts and sets nothing else.
 */
final class ShieldBoss extends Sprite2{
    public ShieldBoss(){
    	count=5;
    }
}
