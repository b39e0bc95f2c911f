 /**
  * Builds and drives a five-part boss: the constructor fills per-part sprite ids, draw offsets,
  * hit points, timers and links, and update runs one frame. Each frame picks a phase and anim
  * value from the position against the play-area bounds, moves the parts, scrolls down with the
  * game, then lets parts fire when their timers reach a threshold. A part's timer only advances
  * while its stun countdown is 0, and every countdown ticks down once per frame. getSpeed hands
  * the phase speed to moveParts.
  */
 final class CruiserBoss extends Sprite2{
    /** Stun countdown of each part: the same array as delay (CollisionChecker sets it, GameCanvas2 shows it). */
    private int[] shootCooldowns;
    public CruiserBoss(int span,int x2,int height2,int oldHp) {
          sizeIndex=30;
          type=30;
          // this.span, not the span argument, is the total split among the parts below.
          this.span=100;
          frame=0;
          count=5;
          // the part count, for sizing the arrays below
          int partCount=count;
          //0 thân, 1 trái, 2 phải, 3,4 râu
          timers = new int[partCount];
          for(int n=0; n<partCount; ++n)
                  timers[n]=0;
          hp = new int[partCount];
          frameOffsets = new int[partCount];
          // spriteIds is this constructor's name for frames, the part sprite ids
          int[] spriteIds = frames = new int[partCount];
          offsetX = new int[partCount];
          offsetY = new int[partCount];
          spriteIds[0]=31;
          spriteIds[1]=33;
          spriteIds[2]=35;
          spriteIds[3]=37;
          spriteIds[4]=39;
          for (int i=0; i<partCount; ++i)
            frameOffsets[i]=0;
          offsetX[0]=65;
          offsetY[0]=35;
          offsetX[1]=36;
          offsetY[1]=55;
          offsetX[2]=93;
          offsetY[2]=55;
          offsetX[3]=0;
          offsetY[3]=10;
          offsetX[4]=136;
          offsetY[4]=10;
          // The body gets 40; with the total of 100, each of the other four gets (100-40)/4 = 15.
          hp[0]=40;
          // the other four parts share what is left of the total
          for (int i=0; i<partCount; ++i)
            if (i != 0) 
              hp[i] = (this.span - hp[0]) / 4;
          // Cleared once the split is done.
          this.span=0;
          // Every link starts at -1.
          links = new int[5];
          for(int i=0;i<links.length;i++)
        	  links[i]= -1;

          // partSpriteIds starts as a copy of the sprite ids, in an array separate from frames.
          partSpriteIds = new int[partCount];
          for (int i=0; i<partCount; ++i)
             partSpriteIds[i] = spriteIds[i];

          shootCooldowns = delay = new int[partCount];
       
        }
    /**
     * Speed is 3 in phases 1 to 3, 2 in phases 0, 4 and 5, and 0 otherwise.
     */
    public final int phaseSpeed(){
    	int s=0;
	      switch(phase){
		     case 0:
		    	 s=2;
		    	 break;
	          case 1:
	     	case 2:
	     		s=3;
	     		break;
	 	    case 3:
	 	    	s=3;
	 	    	break;
	 	    case 4:
	 	    	
	 	    	s=2;
	 	    	break;
	 	   case 5:
	 	    	
	 	    	s=2;
	 	    	break;
		    
	       		  
	    }
	      return s;
    }
    public final void update(){
    	// A type of 1000 skips the whole frame, scrolling and countdowns included.
    	if(type!=1000)
    	{
    		
	    	CruiserBoss s=this;
	        // Phase 0 holds anim 8 until posY passes the top bound, then starts the side-to-side
	        // sweep.
	        if(s.phase==0)
	        {
	        	s.anim=8;
	        	if(s.posY>getTop())
	        	{
	        		s.phase=1;
	        		System.out.println("chuyern 1");
	        	}
	        }
	        else if(s.phase==1)
	        {
	        	s.anim=12;
	        	// Phases 1 and 2 sweep between left + width/8 and left + 7*width/8 minus the
	        	// sprite width, counting each turn in phaseTicks; with width 240 the bounds are
	        	// left+30 and left+210 minus the sprite width. The check for 10 turns is only made
	        	// on frames without a turn, and leads to phase 5.
	        	if(s.posX<s.getLeft()+getWidth()/8)
	        	{
	        		s.phase=2;
	        		s.phaseTicks++;
	        	}
	        	else
	        	if(s.phaseTicks==10){
	        		s.phase=5;
	        		s.phaseTicks=0;
	        	}
	        }else if(s.phase==2)
	        {
	        	s.anim=4;
	        	if(s.posX>s.getLeft()+7*getWidth()/8-getWidthOf(s.sizeIndex))
	        	{
	        		s.phase=1;
	        		s.phaseTicks++;
	        	}
	        	else
	        	if(s.phaseTicks==10){
        			s.phase=5;
        			s.phaseTicks=0;
        		}
	        }
	        else if(s.phase==3)
	        {
	        	// Phase 3 counts turns at left - w/4 and left + width - 3w/4, w being the sprite
	        	// width, and moves to phase 4 once the count is 2.
	        	if(s.phaseTicks==2){
	        		s.phase=4;
	        	}
	        	else
	        	if(s.posX<s.getLeft()-getWidthOf(s.sizeIndex)/4)
	        	{
	        		s.anim=4;
	        		s.phaseTicks++;
	        	}
	        	else if(s.posX>s.getLeft()+s.getWidth()-3*getWidthOf(s.sizeIndex)/4)
	        	{
	        		s.anim=12;
	        		s.phaseTicks++;
	        	}
	        }else if(s.phase==4)
	        {
	        	s.anim=0;
	        	// Phase 4 holds anim 0 until posY is above the top bound, then picks phase 1 or 2
	        	// at random.
	        	if(s.posY<s.getTop())
	        	{
	        		s.phase=1+rng.nextInt(2);
	        	}
	        }
	        else if(s.phase==5)
	        {
	        	s.anim=8;
	        	// Phase 5 holds anim 8 until posY passes a quarter of the height below the top,
	        	// then starts phase 3 with anim 4 or 12 (0 or 1 shifted left by 3).
	        	if(s.posY>s.getTop()+s.getHeight()/4)
	        	{
	        		s.phase=3;
	        		s.phaseTicks=0;
	        		s.anim=4 + (rng.nextInt(2)<<3);
	        	}
	        }
        // move body parts
      
        s.moveParts();
        
        s.posY +=app.game.scrollSpeed;
    	CruiserBoss s2=this;
    	// the game, for the shots below
    	SpaceWar spaceWar=app;
        // Computed every frame but used only by the body's shot.
        int aim = aimDirection(-1);
        if (s2.phase > 0)
        {
          // Phase 3 fires from parts 3 and 4 every 10 counted ticks, phases 1 and 2 from the body
          // every 10, phase 4 from parts 1 and 2 every 15; a part with hp 0 or less still resets
          // its timer but does not fire.
          if (s2.phase == 3)
          {
            if (s2.shootCooldowns[3] == 0)
              s2.timers[3]++;
            if (s2.shootCooldowns[4] == 0)
              s2.timers[4]++;
            if (s2.timers[3] == 10)
            {
              System.out.println("ban");
              if (s2.hp[3] > 0)
            	  spaceWar.game.spawnEnemyShot(-8,1,8,2,1,
                                                  3,1,s2);
              s2.timers[3] = 0;
            }
            if (s2.timers[4] == 10)
            {
              if (s2.hp[4] > 0)
            	  spaceWar.game.spawnEnemyShot(-8,1,8,2,1,
                                                  4,1,s2);
              s2.timers[4] = 0;
            }
           }
          else if (s2.phase == 1 || s2.phase == 2)
          {
            if (s2.shootCooldowns[0] == 0)
              s2.timers[0]++;
            if (s2.timers[0] == 10)
            {
              s2.timers[0] = 0;
              if (s2.hp[0] > 0)
            	  spaceWar.game.spawnEnemyShot(-4,1,aim,1,2,
                                                  0,2,s2);
            }
          }
          else if (s2.phase == 4)
          {
        	  
            if (s2.shootCooldowns[1] == 0)
              s2.timers[1]++;
            if (s2.shootCooldowns[2] == 0)
              s2.timers[2]++;
            if (s2.timers[1] == 15)
            {
              if (s2.hp[1] > 0)
            	  spaceWar.game.spawnEnemyShot(-7,2,8,1,3,
                                                  1,0,s2);
              s2.timers[1] = 0;
            }
            if (s2.timers[2] == 15)
            {
              if (s2.hp[2] > 0)
            	  spaceWar.game.spawnEnemyShot(-7,2,8,1,3,
                                                  2,0,s2);
              s2.timers[2] = 0;
            }
          }
        }
      
      // Countdowns run down here whatever the phase, so a stun ends even while the part is not
      // firing.
      if (s2.shootCooldowns[0] > 0)
          s2.shootCooldowns[0]--;
        if (s2.shootCooldowns[1] > 0)
          s2.shootCooldowns[1]--;
        if (s2.shootCooldowns[2] > 0)
          s2.shootCooldowns[2]--;
        if (s2.shootCooldowns[3] > 0)
          s2.shootCooldowns[3]--;
        if (s2.shootCooldowns[4] > 0)
          s2.shootCooldowns[4]--;
    	    
    	}
    }
    /** Step in pixels of moveParts(): the phase's speed. */
    public final int getSpeed(){
    	return phaseSpeed();
    }
}
