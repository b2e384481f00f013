/*
 * Fills view fields of a host object by reflection. Each field annotated with FieldAnnotation gets
 * root.findViewById of the annotation's order value, and optional ones also get the host as their
 * click listener. Fields come from the host class and its superclasses, stopping before
 * FragmentActivity or Fragment. Fields that are already non-null are left untouched.
 */
package cc.zendelor.bang.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cc.zendelor.bang.annotation.FieldAnnotation;

import java.lang.reflect.Field;
import java.util.Stack;

/**
 * 视图注入器
 */
public class ViewInjector {

	/**
	 * The activity must itself be the click listener; its decor view is the root that is searched.
	 */
	public static void inject(Activity host){
		if(host instanceof View.OnClickListener)
			injectViews(host, host.getWindow().getDecorView());
		else 
			throw new IllegalArgumentException("The activity must instanceof View.OnclickListener");
	}
	
	/**
	 * The view's context must itself be an Activity; injection then targets that activity, not the
	 * view.
	 */
	public static void inject(View host){
		Context context=host.getContext();
		if(context==null||!(context instanceof Activity)){
			throw new IllegalArgumentException("the view must into an activity");
		}
		else{
			inject((Activity)context);
		}
	}
	
	private static void collectFields(Class<?> clazz,Stack<Field> result){
		Field[] fields=clazz.getDeclaredFields();
		if(fields!=null && fields.length>0){
			for(Field f:fields){
				result.add(f);
			}
		}
		if(clazz.getSuperclass()!=null&&
		   !clazz.getSuperclass().equals(FragmentActivity.class)&&	
		   !clazz.getSuperclass().equals(Fragment.class))
			collectFields(clazz.getSuperclass(), result);
	}
	
	public static void injectViews(Object host,View root){
		Stack<Field> result=new Stack<Field>();
		collectFields(host.getClass(),result);
		while(!result.isEmpty()){
			// Fields are taken from the top of the stack, so superclass fields, pushed last, are
			// handled first.
			Field field=result.lastElement();
			field.setAccessible(true);
			try {
				
				if(field.get(host)!=null){
					result.removeElement(field);
					continue;
				}
				
				FieldAnnotation annotation=field.getAnnotation(FieldAnnotation.class);
				if(annotation!=null){

					int id=annotation.order();
					// Only optional fields get the click listener, and the null check allows their
					// view to be absent.
					if(annotation.optional()){
						View view=root.findViewById(id);
						if(view!=null)
							view.setOnClickListener((View.OnClickListener)host);
					}
					// The field is assigned even when findViewById returns null.
					field.set(host, root.findViewById(id));
				}
			} catch (IllegalAccessException e) {
				Logger.logError("AnnotationUtil", PropertiesUtil.getString("access_error"), e);
			}
			result.removeElement(field);
		}
	}
	
}
