/*
 * Defines the fixed website links shown as navigation buttons, each with an image id, tooltip text
 * and target URL. Declaration order gives each one's ordinal, which sets its left-to-right
 * position.
 */
package com.veldelin.launcher.ui;

import lombok.Getter;

enum NavigationButton
{
	HOME("home", "Visit home page", "https://game-site.example/"),
	FORUMS("forums", "Visit forums", "https://game-site.example/forum/"),
	DISCORD("discord", "Visit Discord", "https://discord.gg/INVITE_CODE"),
	STORE("store", "Visit web store", "https://game-site.example/store"),
	VOTE("vote", "Visit vote page", "https://game-site.example/vote");

	@Getter
	private final String id, tooltip, url;

	NavigationButton(final String id, final String tooltip, final String url)
	{
		this.id = id;
		this.tooltip = tooltip;
		this.url = url;
	}
}
