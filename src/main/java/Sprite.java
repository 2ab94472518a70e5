/*
 * Holds one image loaded from a resource path and draws a rectangular window of it. Loading
 * happens at construction when requested, otherwise on the first draw. A failed load is swallowed,
 * leaves the sprite unloaded, and is retried on each later draw.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite class.
 *  
 */
final public class Sprite 
{
	public Image 	image;
	
	private boolean loaded;
	private String 	path;
	
	public int 		columns	= 1;
	public int 		rows	= 1;
    /**
     * Filled from the image only after a load succeeds; until then both stay 0.
     */
    public int 		width 	= 0;
	public int 		height 	= 0;
	    
//===================================================
	
	public Sprite(String imgPath,int cols, int row,boolean loadNow)
	{
        path = imgPath;
        columns = cols;
        rows = row;
        image = null;
        loaded = false;
        
        if (loadNow) 
        {
        	load();
        }
	}
//===================================================
	
	final public boolean load()
	{
        try
        {
            image = Image.createImage(path);   
            width = image.getWidth();
        	height = image.getHeight();
            loaded = true;
        } 
        catch(Exception e)
        {
            // Any exception, such as a missing resource, is caught here, and the result is
            // reported through the return value.
            loaded = false;
        }
        return loaded;
	}
//===================================================
	
	// Draws the part of the image at (offsetX, offsetY) into a clipped region at (x, y).
	final public void draw(Graphics g, int x, int y, int offsetX, int offsetY, int width, int height)
	{
        // Lazy load; if it fails, the draw below is skipped without error.
        if (!loaded) 
        {
        	load();
        }
        
        if (loaded)
        {
        	// These width and height are the parameters, which hide the image-size fields.
        	g.setClip(x, y, width, height);
            // Shifting by the offset puts the wanted region under the clip: with x=10 and
            // offsetX=32, the image is drawn at -22, so image column 32 lands at screen x 10.
            g.drawImage(image, x - offsetX, y - offsetY, 0);
            // Restores a clip of fixed size 176 by 220, not whatever clip the caller had set.
            g.setClip(0, 0, 176, 220);
        }
	}
//===================================================	
}
