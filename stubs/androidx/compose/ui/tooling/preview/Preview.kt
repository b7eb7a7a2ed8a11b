// Stand-in for ui-tooling-preview's @Preview (not served here): only the IDE reads it.
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class Preview(val showSystemUi: Boolean = false)
