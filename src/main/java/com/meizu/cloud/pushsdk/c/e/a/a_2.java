/*
 * Subclass of c whose constructor passes options up, calls b.a with k, then calls c. Calls to a
 * are wrapped in a Runnable that invokes the superclass version, and that Runnable is handed to
 * b.a. c starts the class-wide scheduler.
 */
package com.meizu.cloud.pushsdk.c.e.a;

import com.meizu.cloud.pushsdk.c.b.a.b;
import com.meizu.cloud.pushsdk.c.e.c;
import com.meizu.cloud.pushsdk.c.e.c$a;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class a_2 extends c
{
 private static final String n = "a";
 
 /**
  * Shared by all instances and created at most once, by the first c call that finds it null while
  * i is set.
  */
 private static ScheduledExecutorService o;

 public a_2(final c$a options)
 {
   super(options);
   b.a(k);
   c();
 }

 @Override
 public void a(final com.meizu.cloud.pushsdk.c.c.b event, final boolean flag)
 {
   b.a(new Runnable()
   {
     public void run()
     {
       a_2.super.a(event, flag);
     }
   });
 }

 public void c()
 {
	   if ((o == null) && (this.i))
	   {
	     com.meizu.cloud.pushsdk.c.f.c.b(a_2.n, "Session checking has been resumed.");
	     final com.meizu.cloud.pushsdk.c.e.a_2 session = this.d;
	     o = Executors.newSingleThreadScheduledExecutor();
	     // Runs a$1 repeatedly, with j as both first delay and period, in time unit l.
	     o.scheduleAtFixedRate(new a$1(this, session), this.j, this.j, this.l);
	   }
  }
}
