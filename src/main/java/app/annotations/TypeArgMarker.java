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

@Metadata(bv = {}, d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u001b\n\u0000\b\u0087\u0002\u0018\u0000*\f\b\u0000\u0010\u0002*\u0006\u0012\u0002\b\u00030\u00012\u00020\u0003B\u0000¨\u0006\u0004"}, d2 = {"Lo00Oo00o/o0OoOo0;", "Lo00Oo00o/OooOo;", "P", "", "kotlin-android-extensions-runtime"}, k = 1, mv = {1, 7, 1})
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE_USE)
@RetentionMeta(AnnotationRetention.SOURCE)
@TargetMeta(allowedTargets = AnnotationTarget.TYPE)
public @interface TypeArgMarker {
}
