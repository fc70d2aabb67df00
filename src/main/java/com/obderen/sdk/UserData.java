/*
 * Collects optional demographic targeting values and flattens them into a string map for requests.
 * For each property, its validity and unknown state decide whether getPropertyMap leaves it out,
 * sends the literal "unknown", or sends its value. Enums are sent by their lowercase descriptions.
 * The zip code and keyword subclasses check or reshape input in setValue and pass null on when
 * nothing usable remains. Children keeps an optional count beside its yes/no value.
 */
package com.obderen.sdk;

import com.obderen.clientapi.UserDataProp;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class UserData {

	private static final String VALUE_UNKNOWN = "unknown";
	
	private UserDataProp<Integer> age = new UserDataProp<Integer>();
	private UserDataProp<Sex> sex = new UserDataProp<Sex>();
	private UserDataProp<Integer> income = new UserDataProp<Integer>();
	private UserDataProp<MaritalStatus> maritalStatus = new UserDataProp<MaritalStatus>();
	private UserDataProp<PoliticalAffiliation> policitalAffiliation = new UserDataProp<PoliticalAffiliation>();
	private UserDataProp<Education> education = new UserDataProp<Education>();
	private ZipCode zipCode = new ZipCode();
	private Children children = new Children();
	private Keywords keywords = new Keywords();
	
	/**
	 * Keys are added only for properties that report a valid value, so an untouched UserData may
	 * give an empty map.
	 */
	public Map<String, String> getPropertyMap() {
		Map<String, String> map = new HashMap<String, String>();

		if (age.isValidValue())
			map.put("age", 
				age.isUnknownValue() ? 
				VALUE_UNKNOWN :
				Integer.toString(age.getValue())
			);
		
		if (sex.isValidValue())
			map.put("sex", 
				sex.isUnknownValue() ?
				VALUE_UNKNOWN : 
				sex.getValue().getDescription()
			);
		
		if (income.isValidValue())
			map.put("income",
				income.isUnknownValue() ?
				VALUE_UNKNOWN : 
				Integer.toString(income.getValue())
			);
		
		if (maritalStatus.isValidValue())
			map.put("maritalStatus",
				maritalStatus.isUnknownValue() ?
				VALUE_UNKNOWN : 
				maritalStatus.getValue().getDescription()
			);
		
		if (policitalAffiliation.isValidValue())
			map.put("politicalAffiliation",
				policitalAffiliation.isUnknownValue() ?
				VALUE_UNKNOWN : 
				policitalAffiliation.getValue().getDescription()
			);
		
		if (education.isValidValue())
			map.put("education",
				education.isUnknownValue() ?
				VALUE_UNKNOWN : 
				education.getValue().getDescription()
			);
		
		if (zipCode.isValidValue())
			map.put("zipCode", 
				zipCode.isUnknownValue() ?
				VALUE_UNKNOWN : 
				zipCode.getValue()
			);
		
		// The count wins over the boolean. After setNumberOfChildren(2) the entry is "2", and
		// after setNumberOfChildren(0) it is "0" because 0 counts as set. After setValue(false)
		// the count is reset to -1, so the entry is "false".
		if (children.isValidValue()) {
			if (children.isUnknownValue()) {
				map.put("children", VALUE_UNKNOWN);
			} else if (children.isNumberOfChildrenSet()) {
				map.put("children", Integer.toString(children.getNumberOfChildren()));
			} else {
				map.put("children", children.getValue() ? "true" : "false");
			}
		}

		if (keywords.isValidValue())
			map.put("keywords", 
				keywords.isUnknownValue() ? 
				VALUE_UNKNOWN :
				keywords.getValue()
			);
		
		return map;
	}

	public UserDataProp<Integer> getAge() { return age; }
	public UserDataProp<Sex> getSex() { return sex; }
	public UserDataProp<Integer> getIncome() { return income; }
	public ZipCode getZipCode() { return zipCode; }
	public UserDataProp<MaritalStatus> getMaritalStatus() { return maritalStatus; }
	public Children getChildren() { return children; }
	public UserDataProp<PoliticalAffiliation> getPolicitalAffiliation() { return policitalAffiliation; }
	public UserDataProp<Education> getEducation() { return education; }
	public Keywords getKeywords() { return keywords; }
	
	public enum Education {
		HIGHSCHOOL("high school"),
		IN_COLLEGE("in college"),
		SOME_COLLEGE("some college"),
		ASSOCIATE("associate"),
		BACHELORS("bachelors"),
		MASTERS("masters"),
		PHD("phd"),
		PROFESSIONAL("professional");
		
		private String desc;

		Education(String desc) {
			this.desc = desc;
		}
		
		public String getDescription() { return this.desc; }
	}
	
	public enum PoliticalAffiliation {
		REPUBLICAN("republican"),
		DEMOCRAT("democrat"),
		CONSERVATIVE("conservative"),
		MODERATE("moderate"),
		LIBERAL("liberal"),
		INDEPENDENT("independent"),
		OTHER("other");
		
		private String desc;

		PoliticalAffiliation(String desc) {
			this.desc = desc;
		}
		
		public String getDescription() { return this.desc; }
	}
	
	public enum MaritalStatus {
		SINGLE("single"), DIVORCED("divorced"), ENGAGED("engaged"),
		RELATIONSHIP("relationship");

		private String desc;

		MaritalStatus(String desc) {
			this.desc = desc;
		}
		
		public String getDescription() { return desc; }
	}

	public enum Sex {
		MALE("male"), FEMALE("female");

		private String desc;

		Sex(String desc) {
			this.desc = desc;
		}
		
		public String getDescription() { return desc; }
	}
	
	public static class ZipCode extends UserDataProp<String> {
		/**
		 * Five digits with an optional four-digit suffix, hyphen optional. matches() needs the
		 * whole string to fit, so "12345", "12345-6789" and "123456789" pass while "1234" and
		 * "12345-" do not.
		 */
		private static final Pattern ZIP_PATTERN = Pattern.compile("[0-9]{5}(-?[0-9]{4})?");
		
		@Override
		public void setValue(String t) {
			// Non-matching or null input clears the stored value rather than keeping the previous
			// zip.
			String res = null;
			if (t != null) {
				if (ZIP_PATTERN.matcher(t).matches()) {
					res = t;
				}
			}
			super.setValue(res);
		}
	}
	
	public static class Children extends UserDataProp<Boolean> {
		/**
		 * -1 means no count was given; any value above -1, including 0, is reported as a count.
		 */
		int numberOfChildren = -1;
		
		@Override
		public void setValue(Boolean t) {
			super.setValue(t);
			// setValue(true) keeps an earlier count, while false or null drops it.
			if (t == null || !t)
				numberOfChildren = -1;
		}
		
		/**
		 * The boolean follows the count: 3 gives true, and 0 or a negative gives false. A negative
		 * count is not reported as set.
		 */
		public void setNumberOfChildren(int numberOfChildren) {
			this.numberOfChildren = numberOfChildren;
			super.setValue(numberOfChildren > 0);
		}
		
		public int getNumberOfChildren() {
			return numberOfChildren;
		}
		
		public boolean isNumberOfChildrenSet() {
			return numberOfChildren > -1;
		}
	}
	
	public static class Keywords extends UserDataProp<String> {
		private static final int CHAR_MAX = 100;

		/**
		 * Insertion-ordered set: repeated keywords collapse to their first occurrence, so "a;b;a"
		 * becomes "a;b".
		 */
		private final Set<String> keywords = new LinkedHashSet<String>();
		private void parseKeywords(String delimitedKeywords) {
			keywords.clear();
			if (delimitedKeywords != null) {
				if (!delimitedKeywords.trim().equals("")) {
					int i = 0;
					String curr;
					// StringTokenizer skips the empty pieces between adjacent semicolons, so
					// "a;;b" gives two tokens. Tokens are not trimmed, so " a" and "a" are kept
					// apart.
					StringTokenizer st = new StringTokenizer(delimitedKeywords, ";");
					while (st.hasMoreTokens()) {
						curr = st.nextToken();
						// The 100-character limit counts raw token lengths without separators,
						// including duplicates and whitespace-only tokens. Parsing stops at the
						// first token that would push the total past 100, so tokens of 60 and 50
						// characters keep only the first.
						i += curr.length();
						if (i > CHAR_MAX) {
							break;
						}
						keywords.add(curr);
					}
				}
			}
		}
		
		/**
		 * Joins the kept keywords with ';' and skips whitespace-only ones. Returns null when
		 * nothing is left, so blank input stores null.
		 */
		private String getNewKeywordString() {
			String res = null;
            String nextKeyword;			

			if (keywords.size() > 0) {
				StringBuilder b = new StringBuilder();

				for (String s : keywords) {
					// Do not append if blank string
					if (!s.trim().equals("")) {
                        if (b.length() > 0) {
                            StringBuilder keywordBuilder = new StringBuilder();
                            keywordBuilder.append(";");
                            keywordBuilder.append(s);
                            nextKeyword = keywordBuilder.toString();
                        } else {
                            nextKeyword = s;
                        }

                        b.append(nextKeyword);
					}
				}

				if (b.length() > 0) {
					res = b.toString();
				}
			}
			
			return res;
		}
		
		@Override
		public void setValue(String t) {
			// Parsing must come first, because it rebuilds the set that getNewKeywordString reads;
			// the stored value then never carries keywords from an earlier call.
			parseKeywords(t);
			super.setValue(getNewKeywordString());
		}
	}
}
