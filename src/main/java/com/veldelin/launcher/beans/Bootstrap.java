/*
 * Holds a bootstrap description deserialized by Gson: the main class, artifacts, JVM arguments for
 * the client and the launcher (with Windows and Mac variants), and minimum launcher and JVM
 * versions. Lombok @Data generates getters, equals, hashCode, toString and a constructor over the
 * final fields.
 */
package com.veldelin.launcher.beans;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

import lombok.Data;

@Data
public class Bootstrap
{
	@SerializedName("mainClass")
	private final String mainClass;

	@Nullable
	@SerializedName("artifacts")
	private final Artifact[] artifacts;

	@Nullable
	@SerializedName("clientJvmArguments")
	private final String[] clientJvmArguments;

	@Nullable
	@SerializedName("launcherJvmArguments")
	private final String[] launcherJvmArguments;

	@Nullable
	@SerializedName("launcherJvmWindowsArguments")
	private final String[] launcherJvmWindowsArguments;

	@Nullable
	@SerializedName("launcherJvmMacArguments")
	private final String[] launcherJvmMacArguments;

	@Nullable
	@SerializedName("requiredLauncherVersion")
	private final String requiredLauncherVersion;

	/**
	 * The JSON key is spelled "Jvm" while the field says "JVM", so only the serialized name ties
	 * them together.
	 */
	@Nullable
	@SerializedName("requiredJvmVersion")
	private final String requiredJVMVersion;
}
