package com.brivelio;

/**
 * Dense row-major matrix of doubles. Every method except setElement leaves this matrix unchanged
 * and returns a new one.
 */
class Matrix {
    private double[][] data;
    private int cols;
    private int rows;


    /**
     * Instantiate a Matrix with an array
     */
    public Matrix(double[][] data) {
        // The caller's array is kept, not copied, so later writes to it show through. cols comes
        // from the first row, so an empty outer array throws here.
        rows = data.length;
        cols = data[0].length;
        this.data = data;
    }


    /**
     * Instantiate a Matrix from an int array
     */
    public Matrix(int[][] data)
    {
        rows = data.length;
        cols = data[0].length;
        // The int values are copied into a fresh double array, so the caller's array is not
        // shared.
        this.data = new double[rows][cols];
        for ( int i = 0; i < rows; i++ )
            for ( int j = 0; j < cols; j++ )
                this.data[i][j] = data[i][j];
    }


    /**
    * Instantiate a Matrix
    * intitialise to zero
    */
    public Matrix(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        this.data = new double[this.rows][this.cols];
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.cols; j++) {
                this.data[i][j] = 0.0;
            }
        }
    }


    /**
     * Inverts a Matrix
     */
    public Matrix inverse() {
        // 1. invert the matrix

        // duplicate the matrix allowing for the first element in each row and column
        // being a 1 based dupe
        double[][] dupe = new double[this.data.length+1][2*this.data.length+2];

        // copy data into the dupe array
        for ( int i = 0; i < this.rows; i++ )
            for ( int j = 0; j < this.cols; j++ )
                dupe[i+1][j+1] = this.data[i][j];

        // generate the I matrix on the right side of the matrix
        for ( int i = 1; i <= dupe.length-1; i++ )
        {
            // Columns n+1..2n of the working array hold the identity, where n = data.length and
            // dupe.length is n+1.
            for ( int j = 1; j <= dupe.length-1; j++ )
            {
                // fill first with zeros
                dupe[j][i+dupe.length-1] = 0.0;
            }
            dupe[i][i+dupe.length-1] = 1.0;
        }

        // Gauss-Jordan elimination without row swaps. A zero on the diagonal ends the loop, and
        // the right half is then returned as it stands.
        for ( int i = 1; i <= dupe.length-1; i++ )
        {

            // if we hit a bad matrix, quit
            if ( dupe[i][i] == 0.0 )
            {
                break;
            }

            // scale the array first
            double scale = dupe[i][i];

            // The pivot row is divided by its pivot across both halves: columns 1..2n, where 2n =
            // 2*dupe.length-2.
            for ( int k = 1; k <= dupe.length+dupe.length-2; k++ )
            {
                dupe[i][k] = dupe[i][k]/scale;
            }

            for ( int l = 1; l <= dupe.length-1; l++ )
            {
                // Every row except the pivot row has the pivot column cleared.
                if ( l-i != 0 )
                {
                    double multiplier = dupe[l][i];

                    for ( int k = 1; k <= dupe.length+dupe.length-2; k++ )
                    {
                        double subtract = multiplier * dupe[i][k];
                        dupe[l][k] = dupe[l][k]- subtract;
                    }
                }
            }
        }

        // 2. copy data back into a Matrix
        Matrix output = new Matrix(this.rows, this.cols);

        // The result is read from the right half. For a 2x2 input, dupe is 3x6, the input sits at
        // [1..2][1..2] and the inverse at [1..2][3..4].
        for ( int i = 0; i < this.rows; i++ )
            for ( int j = 0; j < this.cols; j++ )
                output.data[i][j] = dupe[i+1][j+dupe.length];

        return output;
    }


    /**
     * Multiplies a matrix by a scalar
     */
    public Matrix scale(double scalar) {
        Matrix output = new Matrix(this.rows, this.cols);
        for (int i = 0; i < this.rows; i++) 
            for (int j = 0; j < this.cols; j++)
                output.data[i][j] = this.data[i][j] * scalar;
        return output;
    }


    /**
     * Sets an element in a matrix
     */
    public void setElement(int row, int col, double element) {
        this.data[row][col] = element;
    }


    /**
     * Gets an element from a matrix
     */
    public double getElement(int row, int col) {
        return this.data[row][col];
    }

  
    /**
     * Multiply two matrices together
     */
    public Matrix multiply(Matrix matrixB) {
        // The output starts at zero, so += accumulates the dot product. Only the first this.cols
        // rows of matrixB are read.
        Matrix output = new Matrix(this.rows, matrixB.cols);
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < matrixB.cols; j++) {
                for (int k = 0; k < this.cols; k++) {
                    output.data[i][j] += (this.data[i][k] * matrixB.data[k][j]);
                }
            }
        }
        return output;
    }


    /**
     * Adds two matrices together; different size matrices give an all zero result
     */
    public Matrix add(Matrix matrixB) {
        Matrix output = new Matrix(this.rows, this.cols);
        // On a size mismatch the all-zero matrix from above is returned without any error.
        if ((this.rows == matrixB.rows) && (this.cols == matrixB.cols)) {
            for (int i = 0; i < this.rows; i++) 
                for (int j = 0; j < this.cols; j++)
                    output.data[i][j] = this.data[i][j] + matrixB.data[i][j];
        }
        return output;
    }

  
    /** 
     * Creates a transposed matrix
     */
    public Matrix transpose() {
        // Row and column counts are swapped for the result.
        Matrix output = new Matrix(this.cols, this.rows);
        for (int i = 0; i < this.rows; i++) 
            for (int j = 0; j < this.cols; j++)
                output.data[j][i] = this.data[i][j];
        return output;
    }
}
