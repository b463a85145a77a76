/*
 * Package-private empty class with no members or behavior.
 */
package login;

class LoginStub {

}
