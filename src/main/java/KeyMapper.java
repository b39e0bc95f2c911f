/*
 * Works out, once per run, which raw key codes the handset uses for its soft, clear and extra
 * keys, and translates raw codes into one fixed set of game codes. The single instance is built
 * when the class loads. Its constructor first names the platform, either from the
 * microedition.platform property or by probing for vendor classes. Each find method then picks
 * codes for that platform, often by checking the key names the canvas reports. mapKeyCode compares
 * incoming codes with those stored values before falling back to the canvas game actions.
 */
import javax.microedition.lcdui.Canvas;

public final class KeyMapper {
	
	private static final KeyMapper INSTANCE = new KeyMapper();

	/**
	 * This is initialized before the constructor body runs, so the find methods can already ask it
	 * for key names and game actions.
	 */
	private final Canvas canvas = new BlankCanvas(this);

	/**
	 * Holds a platform tag such as nokia, SE, samsung, motorola, siemens, LG or NA. Every find
	 * method branches on it, so it must be set before they are called.
	 */
	private final String platform;
	/**
	 * Middle, clear and extra keys use 0 when the platform has none; left and right always get a
	 * nonzero code.
	 */
	private int leftSoftKey;
	private int rightSoftKey;
	private int middleSoftKey;
	private int clearKey;
	private int extraKey;
	
	/** PRIVATE CONSTRUCTOR. */
	private KeyMapper(){
		this.platform = detectPlatform();
		this.leftSoftKey = findLeftSoftKey();
		this.rightSoftKey = findRightSoftKey();
		this.middleSoftKey = findMiddleSoftKey();
		this.clearKey = findClearKey();
		this.extraKey = findExtraKey();
	}
	
	/** Some phones can uses different key to simulate the soft key. */
	private static String detectPlatform(){
		// The property is checked first. If it is absent, the indexOf call throws, the catch
		// swallows it, and detection falls through to class probing.
		try {
			final String platform = System.getProperty("microedition.platform");

			if ( platform.indexOf("Nokia") != -1 ) return "nokia";
			if ( platform.indexOf("SonyEricsson") != -1 ) return "SE";
		} catch ( Throwable err1 ){
		}

		try {
			// Class.forName succeeds only if the vendor class exists on the handset, so the first
			// probe that loads decides the tag; a failed probe is swallowed and the next one runs.
			Class.forName("com.samsung.util.Vibration");

			return "samsung";
		} catch ( Throwable err ){
		}

		try {
			Class.forName("com.motorola.multimedia.Vibrator");

			return "motorola";
		} catch ( Throwable err ){
		}
	
		try {
			Class.forName("com.motorola.graphics.j3d.Effect3D");
			
			return "motorola";
		} catch ( Throwable err ){	
		}
		
		try {
			Class.forName("com.motorola.multimedia.Lighting");
			
			return "motorola";
		} catch ( Throwable err ){	
		}
		
		try {
			Class.forName("com.motorola.multimedia.FunLight");
			
			return "motorola";
		} catch ( Throwable err ){	
		}		

		try {
			Class.forName("com.siemens.mp.io.File");

			return "siemens";
		} catch ( Throwable err ){
		}

		//---------------------------------------------------------
		//           LG Phones
		//---------------------------------------------------------
		try {
			Class.forName("mmpp.media.MediaPlayer");

			return "LG";
		} catch ( Throwable err ){
		}
		try {
			Class.forName("mmpp.phone.Phone");

			return "LG";
		} catch ( Throwable err ){
		}
		try {
			Class.forName("mmpp.lang.MathFP");

			return "LG";
		} catch ( Throwable err ){
		}		
		try {
			Class.forName("mmpp.media.BackLight");

			return "LG";
		} catch ( Throwable err ){
		}
			
		//-- Standard phones
		return "NA";
	}
	
	/**
	 * On Motorola the left soft key is looked up by name among -21, 21 and -20. A name containing
	 * SOFT and 1 wins over one containing SOFT and LEFT, and -21 is the fallback. Other platforms
	 * get fixed codes: -1 on Siemens and -6 elsewhere, including after any error.
	 */
	private int findLeftSoftKey(){		
		try {
			if ( this.platform.equals("motorola") ){	
				String k1 = "";
				try{
					 // getKeyName rejects codes the device does not know with
					 // IllegalArgumentException; the name then stays empty and cannot match.
					 k1 = this.canvas.getKeyName( -21 ).toUpperCase();
				} catch ( java.lang.IllegalArgumentException err ){
				}
				
				String k2 = "";
				try{
					k2 = this.canvas.getKeyName( 21 ).toUpperCase();
                } catch (java.lang.IllegalArgumentException err){                                   
                }
                String k3 = "";
                try{
                     k3 = this.canvas.getKeyName( -20 ).toUpperCase();
                } catch ( java.lang.IllegalArgumentException err ){
                }
                
                //-- Check the soft key 1
                if (     k1.indexOf("SOFT") >= 0
                      && k1.indexOf("1") >= 0 ) return -21;
                if (     k2.indexOf("SOFT") >= 0
                      && k2.indexOf("1") >= 0 ) return 21;
                if (     k3.indexOf("SOFT") >= 0
                      && k3.indexOf("1") >= 0 ) return -20;
                
                //-- Check the "LEFT"
                if (     k1.indexOf("SOFT") >= 0
                      && k1.indexOf("LEFT") >= 0 ) return -21;
                if (     k2.indexOf("SOFT") >= 0
                      && k2.indexOf("LEFT") >= 0 ) return 21;
                if (     k3.indexOf("SOFT") >= 0
                      && k3.indexOf("LEFT") >= 0 ) return -20;
                return -21;
            }
            
            if ( this.platform.equals("nokia") ) return -6; // SOFT1
            if ( this.platform.equals("samsung") ) return -6;
            if ( this.platform.equals("siemens") ) return -1;
            if ( this.platform.equals("SE") ) return -6;
            
            if ( this.platform.equals("NA") ){
                    return -6;
            }
            
            return -6;
		} catch ( Throwable err ){
			return -6;
		}
	}	

	/**
	 * Motorola uses the same name search as the left key, with 2 and RIGHT as markers and -7 as
	 * the fallback. Siemens takes -4 only when its name has SOFT plus 4 or RIGHT, and if that
	 * lookup throws, the outer catch gives -7.
	 */
	private int findRightSoftKey(){	
		try {
			if ( this.platform.equals("motorola") ){			
				String k1 = "";
				try{
					k1 = this.canvas.getKeyName( -22 ).toUpperCase();
				} catch ( java.lang.IllegalArgumentException err ){
				}
				String k2 = "";
				try{
					k2 = this.canvas.getKeyName( 21 ).toUpperCase();
				} catch ( java.lang.IllegalArgumentException err ){
				}
				String k3 = "";
				try{
					k3 = this.canvas.getKeyName( 22 ).toUpperCase();
				} catch ( java.lang.IllegalArgumentException err ){
				}
				
				//-- Check for "SOFT" + "2"
				if (     k1.indexOf("SOFT") >= 0
						  && k1.indexOf("2") >= 0 ) return -22;
				if (     k2.indexOf("SOFT") >= 0
						  && k2.indexOf("2") >= 0 ) return -22;
				if (     k3.indexOf("SOFT") >= 0
						  && k3.indexOf("2") >= 0 ) return 22;				
				
				//-- Check for "SOFT" + "RIGHT"
				if (     k1.indexOf("SOFT") >= 0
						  && k1.indexOf("RIGHT") >= 0 ) return -21;
				if (     k2.indexOf("SOFT") >= 0
						  && k2.indexOf("RIGHT") >= 0 ) return 22;
				if (     k3.indexOf("SOFT") >= 0
						  && k3.indexOf("RIGHT") >= 0 ) return -22;				
				
				return -7;
			}
			
			if ( this.platform.equals("nokia") ) return -7; // SOFT2
			if ( this.platform.equals("samsung") ) return -7;
			if ( this.platform.equals("siemens") ){				
                String k = "";
                k = this.canvas.getKeyName(-4).toUpperCase();
                
                //-- Check the key name of -4
                if (k.indexOf("SOFT") >= 0){                    
                    if (k.indexOf("4") >= 0) return -4;
                    if (k.indexOf("RIGHT") >= 0) return -4;
                }
				return -7;
			}
			if ( this.platform.equals("SE") ) return -7;
			
			if ( this.platform.equals("NA") ){
				// Scan the key names for a right soft key
				for ( int i = -125; i <= 125; i++ ){
					// Steps straight from 0 to 1; the loop's own increment then continues from 2.
					if ( i == 0 ) i++;
					String k = "";
					try{
						k = this.canvas.getKeyName( i ).toUpperCase();
					} catch ( java.lang.IllegalArgumentException err ){
					}
					if ( k.indexOf("SOFT") >= 0
							&& ( k.indexOf("2") >= 0 || k.indexOf("4") >= 0 || k.indexOf("RIGHT") >= 0 ) ) return i;
				}
				return -7;
			}
			
			return -7;
		} catch ( Throwable err ){
			return -7;
		}
	}
	
	/**
	 * Returns 0 when there is no middle soft key. Motorola and Nokia keep their candidate only if
	 * its name contains SOFT, and SE always gets -10.
	 */
	private int findMiddleSoftKey(){
		try {
			if ( this.platform.equals("motorola") ){
				String k = this.canvas.getKeyName( -23 ).toUpperCase();
				if ( k.indexOf("SOFT") >= 0 ) return -23;
				return 0;
			}
			if ( this.platform.equals("nokia") ){
				String k = this.canvas.getKeyName( -5 ).toUpperCase();
				if ( k.indexOf("SOFT") >= 0 ) return -5;
				return 0;
			}
			
			if ( this.platform.equals("samsung") ) return 0;
			if ( this.platform.equals("siemens") ) return 0;
			if ( this.platform.equals("SE") ) return -10;
			
			return 0;
		} catch ( Throwable err ){
			return 0;
		}
	}
	
	/**
	 * Nokia and SE end with -8 on every path, so their name checks do not change the result.
	 * Samsung keeps -8 only if the name contains CLEAR and otherwise gets 0. An exception, such as
	 * Samsung not knowing -8, yields -8.
	 */
	private int findClearKey(){
		try {
			if ( this.platform.equals("motorola") ){
				return 0;
			}
			if ( this.platform.equals("nokia") ){
				String k = this.canvas.getKeyName( -8 ).toUpperCase();
				if ( k.indexOf("CLEAR") >= 0 ) return -8;
				
				return -8;
			}
			
			if ( this.platform.equals("samsung") ){
				String k = this.canvas.getKeyName( -8 ).toUpperCase();
				if ( k.indexOf("CLEAR") >= 0 ) return -8;
				return 0;
			}
			
			if ( this.platform.equals("siemens") ) return 0;
			if ( this.platform.equals("SE") ){
				String k = this.canvas.getKeyName( -8 ).toUpperCase();
				if ( k.indexOf("CLEAR") >= 0 ) return -8;
				if ( k.indexOf("C") >= 0 ) return -8;
				return -8;
			}
			
			return 0;
		} catch ( Throwable err ){
			return -8;
		}
	}
	
	/**
	 * Only SE gets an extra key, -11; every other platform returns 0.
	 */
	private int findExtraKey(){
		try {
			if ( this.platform.equals("motorola") ) return 0;
			if ( this.platform.equals("nokia") ) return 0;
			if ( this.platform.equals("samsung") ) return 0;
			if ( this.platform.equals("siemens") ) return 0;
			if ( this.platform.equals("SE") ){
				return -11;
			}
			
			return 0;
		} catch ( Throwable err ){
			return 0;
		}
	}	
	// ----------------------------------------------------
	
    //==========================================================================
    // Method:      mapKeyCode
    /** Maps a raw key code to the game's key code. */
    //==========================================================================
    public final int mapKeyCode( int keyCode ){
        // Digit, star and pound keys are matched first against the standard constants, so they map
        // to 200 to 212 even if a stored code equals one of them.
        switch ( keyCode ){
            case Canvas.KEY_NUM0: return 200;
            case Canvas.KEY_NUM1: return 201;
            case Canvas.KEY_NUM2: return 202;
            case Canvas.KEY_NUM3: return 203;
            case Canvas.KEY_NUM4: return 204;
            case Canvas.KEY_NUM5: return 205;
            case Canvas.KEY_NUM6: return 206;
            case Canvas.KEY_NUM7: return 207;
            case Canvas.KEY_NUM8: return 208;
            case Canvas.KEY_NUM9: return 209;
            case Canvas.KEY_STAR: return 212;
            case Canvas.KEY_POUND: return 211;
            
            default:
                // The mapping can be wrong ! We really need
                // to check by GameAction.
                if ( keyCode == this.leftSoftKey ) return -201;   // left soft key
                if ( keyCode == this.rightSoftKey ) return -202;  // right soft key
                if ( keyCode == this.clearKey ) return -204;      // clear key
                if ( keyCode == this.extraKey ) return -205;
                if ( keyCode == this.middleSoftKey ) return -203; // middle soft key
                if ( keyCode == -50 ) return -207;
                
                // Any code not matched above falls back to the canvas game action. getGameAction
                // throws IllegalArgumentException for an invalid code, and that case returns 254,
                // the same as a code with no game action.
                int gameAction = 0;
                try {
                    gameAction = this.canvas.getGameAction( keyCode );
                } catch ( IllegalArgumentException err ){
                    return 254; // unmapped
                }
                
                if ( gameAction == Canvas.UP ) return 221;
                if ( gameAction == Canvas.RIGHT ) return 224;
                if ( gameAction == Canvas.DOWN ) return 222;
                if ( gameAction == Canvas.LEFT ) return 223;
                if ( gameAction == Canvas.FIRE ) return 225;
                
                return 254; // unmapped
        } // end switch keyCode
    } // end mapKeyCode
	
	public static KeyMapper getInstance(){
		return INSTANCE;
	}
}
