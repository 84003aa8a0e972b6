/* Stand-in for Media3's track selection parameters (overrides: track type to index). */
package trackselection

class TrackParametersBuilder(from: TrackParameters?) {
    val overrides: MutableMap<Int, Int> = from?.overrides?.toMutableMap() ?: mutableMapOf()
    val disabledTypes: MutableSet<Int> = from?.disabledTypes?.toMutableSet() ?: mutableSetOf()
    var textLanguage: String? = from?.textLanguage
    /**
     * Unlike Media3, whose builder copies and keeps every field, these two flags start at 0 and
     * TrackParameters drops them.
     */
    var ignoredTextSelectionFlags = 0
    var preferredTextRoleFlags = 0

    fun clearOverridesOfType(type: Int) = apply { overrides.remove(type) }

    fun setTrackTypeDisabled(type: Int, disabled: Boolean) = apply { if (disabled) disabledTypes.add(type) else disabledTypes.remove(type) }

    fun setPreferredTextLanguage(language: String?) = apply { textLanguage = language }
}

class TrackParameters(builder: TrackParametersBuilder) {
    val overrides: Map<Int, Int> = builder.overrides.toMap()
    val disabledTypes: Set<Int> = builder.disabledTypes.toSet()
    val textLanguage: String? = builder.textLanguage
}
