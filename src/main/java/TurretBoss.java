/**
 * Builds and drives a three-part boss: a centre part at index 1 with a fixed hit-point share and
 * two side turrets at 0 and 2 that split the rest. update runs one frame: a phase machine moves
 * the boss between edge-to-edge passes and a drop that attacks when lined up with the player, then
 * moveParts, an overlay flash, scrolling, and below phase 9 turret and centre fire on timers. Each
 * part's timer only advances while its stun countdown, the array shared with delay, is 0. getSpeed
 * gives moveParts a speed of 2 or 4 by phase.
 */
final class TurretBoss  extends Sprite2{
    /** Stun countdown of each part: the same array as delay (CollisionChecker sets it, GameCanvas2 shows it). */
    private int[] shootCooldowns;
    public TurretBoss(int shot_cooldown,int strafe_speed,int totalHp,int shot_count,SpaceWar x) {
          sizeIndex=70;
          type=70;
          span=totalHp;
          frame=0;
          // app must be set before the difficulty check below, which reads the game through it.
          app=x;
          SpaceWar spaceWar=app;
          count=3;
          // the part count, for sizing the arrays below
          int partCount=count;
          timers = new int[partCount];
          for(int n=0; n<partCount; ++n)
                  timers[n]=0;
          spareA = new int[partCount];
          hp = new int[partCount];
          frameOffsets = new int[partCount];
          // spriteIds is this constructor's name for frames, the part sprite ids
          int[] spriteIds = frames = new int[partCount];
          offsetX = new int[partCount];
          offsetY = new int[partCount];
          spriteIds[0]=71;
          spriteIds[1]=73;
          spriteIds[2]=75;
          for (int i=0; i<partCount; ++i)
            frameOffsets[i]=0;
          offsetX[0]=29;
          offsetY[0]=19;
          offsetX[1]=52;
          offsetY[1]=68;
          offsetX[2]=85;
          offsetY[2]=19;
          
          // The centre gets 80 at difficulty 2 and 155 otherwise; with totalHp 300 and 155, each
          // turret gets (300-155)/2 = 72, the odd point dropped, and a total below the centre
          // share gives negative turret hp.
          if(spaceWar.game.difficulty==2)
        	  hp[1]=80;
          else
        	  hp[1]=155;
          
          // the two side parts share what is left of the total
          for (int i=0; i<partCount; ++i)
              if (i != 1) 
                hp[i] = (span - hp[1]) / 2;
          // Cleared once the split is done.
          span=0;
          links = new int[3];
          // A links[1] of -1 selects the second firing mode in update.
          links[1]= -1;links[0] = -1;links[2] = -1;

          // partSpriteIds starts as a copy of the sprite ids, in an array separate from frames.
          partSpriteIds = new int[partCount];
          for (int i=0; i<partCount; ++i)
             partSpriteIds[i] = spriteIds[i];

          shootCooldowns = delay = new int[partCount];
          
        }
    /**
     * One frame: step the phase machine, move the parts, flash, scroll, then fire. A type of
     * 1000 skips the whole frame.
     */
    public final void update(){
    	// the game and the random source, under this method's names
    	SpaceWar spaceWar=app;
    	java.util.Random random=rng;
    	if(type!=1000)
    	{
		        // tick counts frames, and only its parity is read, for the overlay flash.
		        ++tick;
		        
		       Math.min(getWidth()/2, getHeight()/2);
		       
		        // Phase 0 holds anim 8 until posY reaches the top bound, then picks anim 4 or 12
		        // and enters phase 1.
		        if(phase==0)
		        {
		        	anim=8;
		        	if(posY>=getTop())
		        	{
		        		phase=1;
		        		anim=4+(random.nextInt(2)<<3);
		        		phaseTicks=25;
		        		System.out.println("chuyen"+phase);
		        	}
		        }
		        else if(phase==1)
		        {
		        	// Phase 1 waits for an edge: past the left bound leads to phase 2, past the
		        	// right to phase 3, both with anim 8.
		        	if(posX<getLeft()){
		        		phase=2;
		        		anim=8;
		        	}
		        	else 
		        	if(posX+getWidthOf(sizeIndex)>getLeft()+getWidth()){
		        		phase=3;
		        		anim=8;
		        	}
		        }else if(phase==2)
		        {
		        	// Phases 2 and 3 switch to phase 6 on reaching the far edge, or to phase 4 or
		        	// 5 once posY passes a quarter of the height below the top.
		        	if(posX+getWidthOf(sizeIndex)>getLeft()+getWidth()){
		        		phase=6;//boi
		        		anim=0;
		        	}
		        	else 
		        	if(posY>getTop()+getHeight()/4){
		        		phase=4;
		        		anim=1;
		        	}
		        	
		        }
		        else if(phase==3)
		        {
		        	if(posX<getLeft()){
		        		phase=6;
		        		anim=0;//boi
		        	}
		        	else 
		        	if(posY>getTop()+getHeight()/4){
		        		phase=5;
		        		anim=15;
		        	}
		        }else if(phase==4)
		        {
		        	// Reaching the right edge leads to phase 9 with anim 8, since the later
		        	// assignment sets phase to 9; rising above the top returns to phase 2 with
		        	// anim 7.
		        	if(posX+getWidthOf(sizeIndex)>getLeft()+getWidth()){
		        		phase=6+( random.nextInt(2)*3);
		        		phase=9;
	        			if(phase==6)
			        		anim=0;
			        	else
			        		anim=8;
		        	}
		        	else 
		        	if(posY<getTop()){
		        		phase=2;
		        		anim=7;
		        	}
		        }
		        else if(phase==5)
		        {
		        	// Mirror of phase 4: the left edge leads to phase 9, and rising above the top
		        	// returns to phase 3 with anim 9.
		        	if(posX<getLeft()){
		        		phase=6+( random.nextInt(2)*3);
		        		phase=9;
	        			if(phase==6)
			        		anim=0;
			        	else
			        		anim=8;
		        	}
		        	else 
		        	if(posY<getTop()){
		        		phase=3;
		        		anim=9;
		        	}
		        }else if(phase==6)
		        {
		        	// Once above the top bound, the side of the sprite centre against the
		        	// play-area centre picks phase 7 or 8, each of which returns to phase 1 once
		        	// the centre crosses over.
		        	if(posY<getTop()){
		        		if(posX+getWidthOf(sizeIndex)/2<getLeft()+getWidth()/2){
		        			phase=7;
		        			anim=4;
		        		}else{
		        			phase=8;
		        			anim=12;
		        		}
		        	}
		        }else if(phase==7)
		        {
		        	if(posX+getWidthOf(sizeIndex)/2>getLeft()+getWidth()/2){
		        		phase=1;
		        		anim=4+(random.nextInt(2)<<3);
		        	}
		        	
		        }else if(phase==8)
		        {
		        	if(posX+getWidthOf(sizeIndex)/2<getLeft()+getWidth()/2){
		        		phase=1;
		        		anim=4+(random.nextInt(2)<<3);
		        	}
		        	
		        }else if(phase==9)
		        {
		        	// Phase 9 waits until the sprite bottom passes 5/8 of the height, then chooses
		        	// phase 10 or 11 by which half the sprite centre is in.
		        	if(posY+getHeightOf(sizeIndex)>getTop()+5*getHeight()/8){
		        		if(posX+getWidthOf(sizeIndex)/2<getLeft()+getWidth()/2){
		        			phase=10;
		        			anim=4;
		        		}else{
		        			phase=11;
		        			anim=12;
		        		}
		        	}
		        	
		        }else if(phase==10)
		        {
		        	// Attacks when the player x lies in the middle half of the sprite: with x at
		        	// 100 and getWidthOf(sizeIndex) at 80, that is 120 to 160.
		        	if(spaceWar.game.player.getX()>=posX+getWidthOf(sizeIndex)/4&&spaceWar.game.player.getX()<=posX+3*getWidthOf(sizeIndex)/4){
		        		phase=12;//ban toi player
		        		anim=8;
		        	}else 
		        	if(posX+getWidthOf(sizeIndex)>getLeft()+getWidth()){
		        		phase=6;
		        		anim=0;//boi
		        	}
		        		
		        }else if(phase==11)
		        {
		        	if(spaceWar.game.player.getX()>=posX+getWidthOf(sizeIndex)/4&&spaceWar.game.player.getX()<=posX+3*getWidthOf(sizeIndex)/4){
		        		phase=12;//ban toi player
		        		anim=8;
		        	}else 
		        	if(posX<getLeft()){
		        		phase=6;
		        		anim=0;//boi
		        	}
		        }else if(phase==12)
		        {
		        	// Phase 12 lasts until the sprite bottom passes the bottom of the play area.
		        	if(posY+getHeightOf(sizeIndex)>getTop()+getHeight()){
		        		phase=6;
		        		anim=0;//boi
		        	}
		        }
	        	
	            
	            moveParts();
		        // overlayId alternates between -1 and 77 every second tick, and phases 12 and above
		        // hold it at 77.
		        if((tick%2)==0){
		            if(overlayId==-1)
		            	overlayId=77;
		            else
		            	overlayId=-1;
		            if(phase>11)
		            	overlayId=77;
		        }
		        
	            // No scrolling in phase 0 or while the game reports the scroll paused.
	            if(phase!=0&&!spaceWar.game.isScrollPaused()){
		            posY += spaceWar.game.scrollSpeed;
		            
	            }
	            // Phases 9 to 12 skip all firing, and the stun countdowns are only decremented
	            // inside this block, so they hold their value in those phases.
	            if(phase<9)
	    		{
	    		    // Used only by the aimed turret and centre shots of the second mode.
	    		    int aim = aimDirection(0);
		    		      if (shootCooldowns[0] == 0)
		    		          timers[0]++;
		    		      else
		    		          shootCooldowns[0]--;
		    		      if (shootCooldowns[2] == 0)
		    		          timers[2]++;
		    		      else
		    		          shootCooldowns[2]--;
		
		    		      // First mode: a coin flip each frame decides whose timer is checked; a
		    		      // turret at 40 fires, or its partner fires if that turret has no hp
		    		      // left.
		    		      if (links[1] != -1)
		    		      {
		    			    // randomly choose which turret to shoot from
		    			    if (random.nextInt(2)==0)
		    			    {
		    			      if (timers[0] == 40)
		    			      {
		    			        timers[0] = 0;
		    			        
		    			        if (hp[0] > 0)
		    		                spaceWar.game.spawnEnemyShot(-7,2,8,2,3,
		    			                    	                            0,1,this);
		    			      
		    			        else if (hp[2] > 0)
		    	                  spaceWar.game.spawnEnemyShot(-7,2,8,2,3,
		    		                                                      2,1,this);
		    			      }
		    			    }
		    			    else 
		    			    {
		    			      if (timers[2] == 40)
		    			      {
		    			        timers[2] = 0;
		    		                if (hp[2] > 0)
		    		                  spaceWar.game.spawnEnemyShot(-7,2,8,2,3,
		    		                                                      2,1,this);
		    			        else if (hp[0] > 0)
		    	                  spaceWar.game.spawnEnemyShot(-7,2,8,2,3,
		    		                                                          0,1,this);
		    			      }
		    			    }
		    		      }
		    		      else
		    		      {
		    		        // Second mode: the centre fires a burst every 60 counted ticks while
		    		        // alive, and on other frames the turrets fire aimed shots at 40.
		    		        if (shootCooldowns[1] == 0)
		    		          timers[1]++;
		    		        else
		    		          shootCooldowns[1]--;
		
		    		        
		    		        if (timers[1] == 60)
		    		        {
		    		          timers[1] = 0;
		    		          if (hp[1] > 0)
		    		          {
		    		        	  spaceWar.game.spawnEnemyBurst(
		    		                    2,10,8,false,1,
		    		                    this);
		    		          }
		    		        }
		    		        else
		    		        {
		    		          if (timers[0] == 40)
		    		          {
		    		            timers[0] = 0;
		    		            if (hp[0] > 0)
		    		            
   		                        spaceWar.game.spawnEnemyShot(-8,1,aim,4,1,
		    		                                                        0,1,this);
		    		           }
		    		          if (timers[2] == 40)
		    		          {
		    		            timers[2] = 0;
		    		            if (hp[2] > 0)
		    		            
    		                    spaceWar.game.spawnEnemyShot(-8,1,aim,4,1,
		    		                                                        2,1,this);
		    		          }
		    		          // if both turrets are dead, spawn extra shots
		    		          if (hp[0] == 0 && hp[2] == 0 && timers[1] % 20 == 0)
		    		          {
		    		            random.nextInt(2);
		                        spaceWar.game.spawnEnemyShot(-4,1,aim,4,1,
		                                                        1,2,this);
		    		              
		    		          }
		    		        }
		    		      }
		    		      // Without these resets, a turret whose timer reaches 40 on a frame the
		    		      // coin skipped it would count past 40 and never fire again.
		    		      if (timers[0] == 40)
		    		        timers[0] = 0;
		    		      if (timers[2] == 40)
		    		        timers[2] = 0;
	    		}
    	   
    	}
    }
    /**
     * Speed is 4 in phases 6 and 10 to 12, 2 in the other phases up to 9, and 0 for any other
     * value.
     */
    public final int phaseSpeed(){
    
    	int s=0;
	      switch(phase){
		     case 0:
		     case 1:
		     case 2:
		     case 3:
		     case 4:
		     case 5:
		    	 s=2;
		    	 break;
	       case 7:
	     	case 8:
	 	    case 9:
	 	    	s=2;
	 	    	break;
		    case 6:
		    	s=4;
		    	break;
		       case 10:
		 	   case 11:
		 	   case 12:
		 	    	s=4;
		 	    	break;
		    	   		  
	    }
	      return s;
    }
    /** Step in pixels of moveParts(): the phase's speed. */
    public final int getSpeed(){
    	return phaseSpeed();
    }
}
