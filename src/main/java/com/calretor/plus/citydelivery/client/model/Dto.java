/*
 * Base type for the model classes: Serializable, and toString renders the object's fields as JSON
 * through a new Gson.
 */
package com.calretor.plus.citydelivery.client.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class Dto implements Serializable {

	private static final long serialVersionUID = -771802013551470328L;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
