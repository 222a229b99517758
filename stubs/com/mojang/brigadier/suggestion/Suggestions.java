// Stand-in for Brigadier's Suggestions: the result of a suggestion request (nothing here shows
// suggestions, so the texts are not kept).
package com.mojang.brigadier.suggestion;

public class Suggestions {
}
