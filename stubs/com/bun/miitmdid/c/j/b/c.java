// Stand-in for the MSA device-identifier SDK's own type that com.bun.miitmdid.c.j.b.b names for its fields
// (not served by any registry); nothing calls a member of it.
package com.bun.miitmdid.c.j.b;

public class c {
}
