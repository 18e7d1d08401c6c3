package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.annotationmeta.RetentionMeta;
import app.annotationmeta.TargetMeta;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE_USE)
@RetentionMeta(AnnotationRetention.BINARY)
@TargetMeta(allowedTargets = AnnotationTarget.TYPE)
public @interface TypeUseMarker {
}
