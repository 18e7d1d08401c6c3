package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.annotationmeta.RetentionMeta;
import app.annotationmeta.TargetMeta;

import kotlin.Metadata;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Metadata(bv = {}, d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\u0000\b\u0087\u0002\u0018\u00002\u00020\u0001B\u0000¨\u0006\u0002"}, d2 = {"Lo00Oo00o/Oooo000;", "", "kotlin-android-extensions-runtime"}, k = 1, mv = {1, 7, 1})
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@RetentionMeta(AnnotationRetention.BINARY)
@TargetMeta(allowedTargets = AnnotationTarget.CLASS)
public @interface ClassMarker {
}
