/*
 * Holds one document entry made of nid, url and an int type. There are getters but no setters or
 * constructor, so this class itself offers no way to fill the fields. toString prints all three.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;

public class IdCardModel implements Serializable{

	private static final long serialVersionUID = 6940041603714894733L;
	
	private String nid;
	
	private String url;
	
	private int type;

	public String getNid() {
		return nid;
	}
	
	public String getUrl() {
		return url;
	}
	
	public int getType() {
		return type;
	}

	@Override
	public String toString() {
		return "IdCardModel{" +
				"nid='" + nid + '\'' +
				", url='" + url + '\'' +
				", type=" + type +
				'}';
	}
}
