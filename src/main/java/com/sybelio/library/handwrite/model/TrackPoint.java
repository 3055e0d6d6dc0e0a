/*
 * Represents one sampled pen point: its stroke phase, coordinates and timestamp. toJson encodes
 * the phase in the key names used by the upload logs.
 */
package com.sybelio.library.handwrite.model;

import org.json.JSONObject;

public class TrackPoint {
	/**
	 * STATUS_NONE, like any unrecognized status, produces an empty JSON object in toJson.
	 */
	public static final int STATUS_NONE = 0;
	public static final int STATUS_PEN_DOWN = 1;
	public static final int STATUS_PEN_MOVE = 2;
	public static final int STATUS_PEN_UP = 3;

	public int status;
	public int posX;
	public int posY;
	public int time;

	public TrackPoint() {

	}

	public TrackPoint(int status, int posX, int posY, int time) {
		this.status = status;
		this.posX = posX;
		this.posY = posY;
		this.time = time;
	}

	@Override
	public String toString() {
		return "TrackPoint{" +
				"status=" + status +
				", x=" + posX +
				", y=" + posY +
				", time=" + time +
				'}';
	}


	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The key suffix marks the phase, 1 for pen down, 2 for move, 3 for pen up; for
			// example a move at (10,20) becomes {"x2":10,"y2":20,"time":t}.
			if (status == STATUS_PEN_DOWN) {
				jsonObject.put("x1", posX);
				jsonObject.put("y1", posY);
				jsonObject.put("time", time);
			} else if (status == STATUS_PEN_MOVE) {
				jsonObject.put("x2", posX);
				jsonObject.put("y2", posY);
				jsonObject.put("time", time);
			} else if (status == STATUS_PEN_UP) {
				jsonObject.put("x3", posX);
				jsonObject.put("y3", posY);
				jsonObject.put("time", time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
