/*
 * Shared constants for the story table name, the story count and the store links; implementing
 * classes such as StoryList use them unqualified.
 */
package com.norlaRex.islamicStoryFree;

/**
 * declare all global variables
 */
public interface CommonVariables {
	public static final String STORY_TABLE = "story";
	public static final int NUMBER_OF_STORY = 257;
	
	public static final String THIS_VERSION = "market://details?id=com.norlaRex.islamicStoryFree";
	public static final String PRO_VERSION = "market://details?id=com.norlaRex.islamicStoryFree";

}
