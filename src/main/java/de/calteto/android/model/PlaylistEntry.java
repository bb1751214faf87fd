/*
 * Holds one playable item of a broadcast's playlist in public mutable fields: its stream address,
 * display name, advertisement flags, and optional overlay image and click addresses. The
 * nine-argument constructor delegates to the seven-argument one and then sets the two overlay
 * fields, which otherwise stay null.
 */
package de.calteto.android.model;

public class PlaylistEntry {
	public String id;
	public String author;
	public String stream;
	public String name;
	public boolean advertisement;
	public String audioAdId;
	public String type;
	public String overlayImageUrl;
	public String overlayClickUrl;

	public PlaylistEntry() {
	}
	
	public PlaylistEntry(String id, String author, String stream, String name,
			boolean isAdvertisement, String audioAdId, String type, String overlayImageUrl, String overlayClickUrl) {
		this(id, author, stream, name, isAdvertisement, audioAdId, type);
		this.overlayImageUrl = overlayImageUrl;
		this.overlayClickUrl = overlayClickUrl;
	}
	
	public PlaylistEntry(String id, String author, String stream, String name,
			boolean isAdvertisement, String audioAdId, String type) {
		this.id = id;
		this.author = author;
		this.stream = stream;
		this.name = name;
		this.advertisement = isAdvertisement;
		this.audioAdId = audioAdId;
		this.type = type;
	}
	
}
