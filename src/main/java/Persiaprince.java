/*
 * Shows a game screen when the platform starts this MIDlet: the constructor captures the Display
 * and builds a GameCanvas bound to it, and startApp makes that canvas current, while pause and
 * destroy do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Persiaprince extends MIDlet
{
	/**
	 * Static, so other classes can reach the Display through the class; it is set only when the
	 * constructor runs.
	 */
	public static Display display;                
	private GameCanvas gameScreen;
    
    public Persiaprince()
    {       
    	display = Display.getDisplay(this);        
        gameScreen = new GameCanvas(display,this);
    }
    
    public final void pauseApp(){}
/*********************************************Start******************************************/    
    public final void startApp() throws MIDletStateChangeException 
	{		
    		// Runs on every start, including a resume after pause, so the canvas is shown again
    		// each time.
    		Display.getDisplay(this).setCurrent(gameScreen);       
    }
/*********************************************Destroy*****************************************/    
    public final void destroyApp(boolean unconditional)throws MIDletStateChangeException { }	    
}
