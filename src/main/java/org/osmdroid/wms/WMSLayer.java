package org.osmdroid.wms;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBox;

/**
 * Plain holder for one WMS layer. bbox, name, title and description stay null until set.
 */
public class WMSLayer {

/**
 * The identifier string for this layer
 */
private String name;
/**
 * the title of the layer
 */
private String title;
/**
 * the description of the layer
 */
private String description;  
/**
 * a list of the spatial reference systems of the layer
 */
private List<String> srs = new ArrayList<>();
//The styles available from this layer
private List<String> styles = new ArrayList<>();
//The bbox of the layer in Bounding Box format
private BoundingBox bbox;
/**
 * Defaults to 256 unless setPixelSize changes it; the setter accepts any int, including zero or
 * negatives.
 */
private int pixelSize = 256;
/**
 * Get the bounding Box for this layer
 */

public BoundingBox getBbox() {
	return bbox;
}

/**
 * Returns the description of the layer
 */
public String getDescription() {
	return description;
}

/**
 * Returns the name string of this layer
 */
public String getName() {
	return name;
}

public int getPixelSize() {
	return pixelSize;
}

/**
 * There is no setter, so the list returned here is the only way to add reference systems.
 */
public List<String> getSrs() {
	return srs;
}

/**
 * Returns the list of styles available from this layer
 */
public List<String> getStyles() {
	// Returns the live list, so caller edits change this layer's styles.
	return styles;
}

/**
 * Returns the title of the layer
 */
public String getTitle() {
	return title;
}

/**
 * Sets the bounding box of the layer
 */
public void setBbox(BoundingBox bbox) {
	this.bbox = bbox;
}

/**
 * Sets the description of the layer
 */
public void setDescription(String description) {
	this.description = description;
}

/**
 * Sets the name of the layer
 */
public void setName(String name) {
	this.name = name;
}

public void setPixelSize(int pixelSize) {
	this.pixelSize = pixelSize;
}

/**
 * Sets the styles available from this layer
 */
public void setStyles(List<String> styles) {
	// Keeps the caller's list by reference; passing null makes getStyles return null.
	this.styles = styles;
}

/**
 * Sets the title for the layer
 */
public void setTitle(String title) {
	this.title = title;
}

}
