/*
 * One downloadable part of the client, deserialized by Gson from the bootstrap: its file name, its
 * download address, its SHA-256 hash in hex and its size in bytes.
 */
package com.veldelin.launcher.beans;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Artifact
{
	@SerializedName("name")
	private final String name;

	@SerializedName("url")
	private final String url;

	@SerializedName("hash")
	private final String hash;

	@SerializedName("size")
	private final long size;
}
