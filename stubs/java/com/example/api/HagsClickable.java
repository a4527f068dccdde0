// Stand-in for the HAGS mod's clickable (no registry here serves that mod): what its host lists,
// and the action that a click runs.
package com.example.api;

public record HagsClickable(String title, String description, Runnable action) {}
