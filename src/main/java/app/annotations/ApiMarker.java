package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.annotationmeta.RetentionMeta;
import app.annotationmeta.TargetMeta;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.SOURCE)
@Target({})
@RetentionMeta(AnnotationRetention.SOURCE)
@TargetMeta(allowedTargets = AnnotationTarget.PROPERTY)
public @interface ApiMarker {
}
