package co.ixrinex.android.libraries.ui;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceStringLoader {

	private static ResourceStringLoader instance;
	
	private final String pattern="###,###,###.##";
	
	public static ResourceStringLoader getInstance(){
		if(instance == null)
			instance = new ResourceStringLoader();
		
		return instance;
	}
	
	/**
	 * Reads a raw resource and returns a string containing it.
	 * @param context	current working context.
	 * @param id		id of the raw resource.
	 * @return			the resource's content as a string.
	 */
	public String readRawResource(Context context, int id){
		// A missing id throws Resources.NotFoundException, which is not caught here.
		InputStream inputStream = 
				context.getResources().openRawResource(id);
		
		ByteArrayOutputStream byteStream = 
				new ByteArrayOutputStream();
		
		int i;
		
		// On IOException the stack trace is printed and the bytes read so far are returned.
		try {
			i = inputStream.read();
			while(i != -1){
				byteStream.write(i);
				i = inputStream.read();
			}
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Decoded with the platform default charset.
		return byteStream.toString();
	}
	
}
