/*
 * Serializable holder for one image path string, with a getter and a setter.
 */
package belvotec.onlineexam.helper;

import java.io.Serializable;

public class ImageModel implements Serializable {
	String imagepath;

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
}
