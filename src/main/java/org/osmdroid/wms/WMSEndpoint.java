package org.osmdroid.wms;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for a WMS endpoint. The version starts as "1.1.0" until setWmsVersion replaces it.
 * The other string fields stay null until set.
 */
public class WMSEndpoint {
/**
 * WMS version of the endpoint
 */
private String wmsVersion="1.1.0";
/**
 * name of the endpoint
 */
private String name;
/**
 * description of the endpoint
 */
private String description;
/**
 * will contain the url of the endpoint
 */
private String baseurl;
/**
 * the title of the WMS endpoint
 */
private String title;

/**
 * a list of layers available from the endpoint
 */
private List<WMSLayer> layers = new ArrayList<>();

public String getBaseurl() {
	return baseurl;
}

public String getDescription() {
	return description;
}

/**
 * Returns the stored list itself. Changes made by callers alter this endpoint's layers.
 */
public List<WMSLayer> getLayers() {
	return layers;
}

public String getName() {
	return name;
}

public String getTitle() {
	return title;
}

public String getWmsVersion() {
	return wmsVersion;
}

public void setBaseurl(String baseurl) {
	this.baseurl = baseurl;
}

public void setDescription(String description) {
	this.description = description;
}

/**
 * Stores the given reference. If null is passed, getLayers later returns null, not an empty list.
 */
public void setLayers(List<WMSLayer> layers) {
	this.layers = layers;
}

public void setName(String name) {
	this.name = name;
}

public void setTitle(String title) {
	this.title = title;
}

public void setWmsVersion(String wmsVersion) {
	this.wmsVersion = wmsVersion;
}

}
