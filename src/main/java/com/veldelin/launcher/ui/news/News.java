/*
 * One forum news entry, as read from the feed: its title, link, publication date and description.
 */
package com.veldelin.launcher.ui.news;

import lombok.Data;

@Data
public class News
{
	private final String title;
	private final String link;
	private final String date;
	private final String description;
}
